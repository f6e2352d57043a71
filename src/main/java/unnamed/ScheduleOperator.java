package unnamed;

public class ScheduleOperator<T> implements ObservableStream.Transformer<ApiResult<T>,ApiResult<T>> {
    @Override
    public ObservableStream<ApiResult<T>> call(ObservableStream<ApiResult<T>> observable) {
        return observable
                .subscribeOn(IoScheduler.get())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(IoScheduler.get());
    }
}
