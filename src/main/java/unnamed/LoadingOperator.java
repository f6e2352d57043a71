package unnamed;

public class LoadingOperator<T> implements ObservableStream.Transformer<ApiResult<T>, ApiResult<T>> {
    private StateView netView;
    private ResultSubscriber subscription;
    private boolean showLoading;
    private boolean cancelable;

    public LoadingOperator(StateView netView, ResultSubscriber subscription, boolean showLoading,boolean cancelable) {
        this.netView = netView;
        this.subscription = subscription;
        this.showLoading= showLoading;
        this.cancelable=cancelable;
    }

    public LoadingOperator(StateView netView, ResultSubscriber subscription) {
        this.netView = netView;
        this.subscription = subscription;
        this.showLoading=true;
        this.cancelable=false;
    }

    @Override
    public ObservableStream<ApiResult<T>> call(ObservableStream<ApiResult<T>> observable) {
        return observable.doOnSubscribe(new VoidAction() {
            @Override
            public void call() {
                if (showLoading){
                    netView.setRetryListener(cancelable,new StateView.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            if (!subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                        }
                    });
                }
            }
        }).doAfterTerminate(new VoidAction() {
            @Override
            public void call() {
                if (showLoading) {
                    netView.showEmpty();
                }
            }
        });
    }
}
