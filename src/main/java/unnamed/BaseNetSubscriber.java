/*
 * RxJava subscriber base that checks connectivity when a subscription starts. With no network it
 * unsubscribes itself and tells the context, which must be a StateView, to show its error state.
 */
package unnamed;

import android.content.Context;
import rx.Subscriber;

/**
 * 检测是否连接网络
 */
public abstract class BaseNetSubscriber<T> extends Subscriber<T> {
    private Context context;

    public BaseNetSubscriber(Context context) {
        this.context = context;
        // The cast in onStart relies on this check, so a context that is not a StateView fails
        // here at construction rather than later.
        if (!(context instanceof StateView)) {
            throw new IllegalArgumentException("the context must implements Y_I_Net!");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!new NetworkInfoHelper(context).isNetworkAvailable()) {
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            // Dropped for want of a network: the screen says the request failed.
            ((StateView) context).showError();
        }
        return;
    }

}
