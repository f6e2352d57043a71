/*
 * Forwards both calls to ToastUtils, which posts the toast on the main looper after the given
 * milliseconds.
 */
package unnamed;

import android.widget.Toast;

/**
 * Second name of {@link ToastUtils}.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showDelayed(Toast toast, int delayMillis) {
        ToastUtils.showDelayed(toast, delayMillis);
    }

    public static void showWithOffset(Toast toast, int offsetMillis) {
        ToastUtils.showWithOffset(toast, offsetMillis);
    }
}
