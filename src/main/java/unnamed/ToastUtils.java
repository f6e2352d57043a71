package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a prepared toast after a delay in milliseconds.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showDelayed(final Toast toast, int delayMillis) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        }, delayMillis);
    }

    /**
     * Same as showDelayed: the offset is the time before the toast shows.
     */
    public static void showWithOffset(Toast toast, int offsetMillis) {
        showDelayed(toast, offsetMillis);
    }
}
