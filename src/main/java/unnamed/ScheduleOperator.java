/*
 * Subscribes to an ApiResult stream on the io scheduler and delivers its results on the Android
 * main thread. Unsubscription also runs on io. Network work therefore stays off the UI thread,
 * while callbacks can touch views.
 */
package unnamed;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleOperator<T> implements Observable.Transformer<ApiResult<T>,ApiResult<T>> {
    @Override
    public Observable<ApiResult<T>> call(Observable<ApiResult<T>> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }
}
