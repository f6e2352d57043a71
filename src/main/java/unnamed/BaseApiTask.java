package unnamed;

import android.content.Context;

/**
 * Base of the callback-style requests (stack ApiClient). The screen binds its Context with one of
 * the five methods below; the subclasses read it for the stored token, for RequestBeanCallback
 * and to reach the BaseNetActivity.
 */
public class BaseApiTask {
    protected Context context;

    public void attachView(Context context) {
        this.context = context;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void setActivity(Context context) {
        this.context = context;
    }

    public void setCallback(Context context) {
        this.context = context;
    }

    public void setListener(Context context) {
        this.context = context;
    }
}
