/*
 * Forwards each load to ImageLoader.load, so both class names behave identically.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Second name of {@link ImageLoader}.
 */
public final class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    public static void load(ImageView imageView, String url) {
        ImageLoader.load(imageView, url);
    }
}
