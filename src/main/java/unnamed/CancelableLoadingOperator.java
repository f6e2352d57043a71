/*
 * Transformer that adds a loading dialog to an ApiResult stream. On subscribe it shows the dialog
 * on the given StateView, and when the stream is unsubscribed it calls showEmpty. The dialog's
 * cancel listener unsubscribes the given subscriber. If that subscriber is the one consuming the
 * stream, cancelling also runs the showEmpty step.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class CancelableLoadingOperator<T> implements Observable.Transformer<ApiResult<T>, ApiResult<T>> {
    private StateView netView;
    private Subscriber subscription;
    private boolean showLoading;
    private boolean cancelable;

    public CancelableLoadingOperator(StateView netView, Subscriber subscription) {
        this.netView = netView;
        this.subscription = subscription;
        // The constructor fixes showLoading to true and cancelable to false and offers no way to
        // change them.
        this.showLoading=true;
        this.cancelable=false;
    }

    @Override
    public Observable<ApiResult<T>> call(Observable<ApiResult<T>> observable) {
        return observable.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Skips the dialog when the subscriber is already unsubscribed, for example when
                // BaseNetSubscriber's onStart dropped it for lack of a network.
                if (showLoading&&!subscription.isUnsubscribed()){
                    netView.showLoadingDialog(cancelable, new StateView.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                        }
                    });
                }
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    netView.showEmpty();
                }
            }
        });
    }
}
