package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the HTTP callbacks on the main thread (HttpClientManager posts onResponse/onError here).
 */
public class MainThreadExecutor {
    private static final MainThreadExecutor instance = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
