package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keys and values of the maps ImagePageActivity shows, one map per image: the source type and
 * the image path. Each key has three names in the code; names of one key share one value.
 */
public final class ImageKeys {

    /** Key of an entry's source type. */
    public static final String KEY_TYPE = "type";
    public static final String KEY_SOURCE = KEY_TYPE;
    public static final String PAGE_KEY_TYPE = KEY_TYPE;

    /** Key of an entry's image path/URL. */
    public static final String KEY_URL = "path";
    public static final String KEY_PATH = KEY_URL;
    public static final String PAGE_KEY_IMAGE = KEY_URL;

    /** Source type value: the path is an image URL. */
    public static final String TYPE_VALUE = "url";
    public static final String SOURCE_URL = TYPE_VALUE;
    public static final String TYPE_SIMPLE = TYPE_VALUE;

    private static final String IMAGE_PAGE_ACTIVITY =
            "com.eltatro.cvs.common.widgets.imagepage.ImagePageActivity";

    private ImageKeys() {
    }

    /**
     * Opens the image viewer on the given images, starting at index. Extras as the other callers
     * of ImagePageActivity pass them: "imagePaths" (a LinkedList of the maps) and "index".
     */
    public static void openImagePreview(Activity activity, int index, List<Map<String, String>> images) {
        LinkedList<Map<String, String>> imagePaths = new LinkedList<>(images);
        Intent intent = new Intent();
        intent.setClassName(activity, IMAGE_PAGE_ACTIVITY);
        intent.putExtra("imagePaths", imagePaths);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
