package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.zsygfddsd.spacestation.base.activity.F_RxAppCompatActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

public class ObservableUtils {
    public static <T> ObservableStream<ApiResult<T>> bindUntilDestroy(Context context, ObservableStream<ApiResult<T>> dataObservable, F_RxFragment fragment) {
        return dataObservable.compose(new ScheduleOperator<T>()).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY));
    }

    public static <T> ObservableStream<ApiResult<T>> bindUntilDestroy(Context context, ObservableStream<ApiResult<T>> dataObservable, F_RxAppCompatActivity activity) {
        return dataObservable.compose(new ScheduleOperator<T>()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
