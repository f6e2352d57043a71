package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Pays an Alipay order string (the server's pay package) with the Alipay SDK off the main thread
 * and reports the outcome to the callback on the main thread.
 */
public class AlipayTask {
    private final Activity activity;
    private final String payPackage;
    private final PayCallback callback;

    public AlipayTask(Activity activity, String payPackage, PayCallback callback) {
        this.activity = activity;
        this.payPackage = payPackage;
        this.callback = callback;
    }

    public void pay() {
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(payPackage, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        deliver(result == null ? null : result.get("resultStatus"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onFailure(0);
                    }
                });
    }

    /**
     * Alipay's resultStatus: 9000 paid, 8000/6004 still processing, 6001 left by the user, 6002
     * network error (3), 4000 payment failed (2), no status (1), anything else a general error (0).
     */
    private void deliver(String status) {
        if (status == null || status.isEmpty()) {
            callback.onFailure(1);
        } else if ("9000".equals(status)) {
            callback.onSuccess();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            callback.onPending();
        } else if ("6001".equals(status)) {
            callback.onCancel();
        } else if ("6002".equals(status)) {
            callback.onFailure(3);
        } else if ("4000".equals(status)) {
            callback.onFailure(2);
        } else {
            callback.onFailure(0);
        }
    }

    public interface PayCallback {
        void onSuccess();

        void onPending();

        void onFailure(int errcode);

        void onCancel();
    }
}
