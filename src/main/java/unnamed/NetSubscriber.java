/*
 * Subscriber that casts each emitted value to ApiResult. It passes the result to onSuccess only
 * when the context, seen as a StateView, accepts it in filterItem.
 */
package unnamed;

import android.content.Context;

/**
 * 封装了过滤请求 不执行onSuccess方法
 */
public abstract class NetSubscriber<T> extends BaseNetSubscriber {
    protected Context context;

    public NetSubscriber(Context context) {
        super(context);
        this.context = context;
        if (!(context instanceof StateView)) {
            throw new IllegalArgumentException("the context must implements Y_I_Net!");
        }
    }

    @Override
    public void onNext(Object apiResult) {
        // Unchecked cast, so a value that is not an ApiResult throws ClassCastException here.
        ApiResult result = (ApiResult) apiResult;
        deliverResult(result);
    }

    public abstract void onSuccess(ApiResult<T> result);

    public void deliverResult(ApiResult<T> result) {
        // filterItem decides what happens to a rejected result; rejected results never reach
        // onSuccess.
        boolean isGood = ((StateView) context).filterItem(result);
        if (isGood) {
            onSuccess(result);
        }
    }
}
