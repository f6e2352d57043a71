/*
 * Forwards to ScreenUtils, so both names give the display width in pixels.
 */
package unnamed;

import android.content.Context;

/**
 * Second name of {@link ScreenUtils}.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
