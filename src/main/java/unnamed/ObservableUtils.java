/*
 * Prepares an ApiResult stream for a screen. Each overload first applies ScheduleOperator, then a
 * lifecycle transformer. That transformer either ends the stream when the fragment or activity is
 * destroyed or is supplied by the caller. No method uses the context parameter. wrap forwards to
 * the activity overload.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.zsygfddsd.spacestation.base.activity.F_RxAppCompatActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;
import rx.Observable;

public class ObservableUtils {
    public static <T> Observable<ApiResult<T>> bindUntilDestroy(Context context, Observable<ApiResult<T>> dataObservable, F_RxFragment fragment) {
        // Threading is applied first and the lifecycle bind last, so destruction ends the
        // already-scheduled stream.
        return dataObservable.compose(new ScheduleOperator<T>()).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY));
    }

    public static <T> Observable<ApiResult<T>> bindUntilDestroy(Context context, Observable<ApiResult<T>> dataObservable, F_RxAppCompatActivity activity) {
        return dataObservable.compose(new ScheduleOperator<T>()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Takes any transformer, so a caller can pass its own lifecycle binding or another operator.
     */
    public static <T> Observable<ApiResult<T>> bindUntilDestroy(Context context, Observable<ApiResult<T>> dataObservable, Observable.Transformer<ApiResult<T>, ApiResult<T>> lifecycle) {
        return dataObservable.compose(new ScheduleOperator<T>()).compose(lifecycle);
    }

    public static <T> Observable<ApiResult<T>> wrap(Context context, Observable<ApiResult<T>> dataObservable, F_RxAppCompatActivity activity) {
        return bindUntilDestroy(context, dataObservable, activity);
    }
}
