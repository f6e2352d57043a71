/*
 * Obtains a device token by logging in with the device UUID, but only when no token has been
 * stored yet. The signed fields are copied into a DeviceLoginInfo body, and the login call is
 * bound to the hosting BaseNetActivity's lifecycle. A successful reply stores the token under
 * DeviceToken, which the request classes read. The optional callback learns the outcome.
 */
package unnamed;

import android.content.Context;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.DeviceLoginInfo;
import com.eltatro.cvs.data.bean.Login;

import java.util.TreeMap;

public class DeviceLoginPresenter implements DeviceLoginContract {
    private Context context;
    private DataContract.Repository repository;
    private DeviceLoginCallback callback;
    /**
     * Without a callback, the outcome shows only through the stored token and the activity's
     * onNetError.
     */
    public DeviceLoginPresenter(Context context) {
        this.context = context;
        this.repository = new ApiService();
        this.callback = null;
    }

    public DeviceLoginPresenter(Context context, DeviceLoginCallback callback) {
        this.context = context;
        this.repository = new ApiService();
        this.callback = callback;
    }

    @Override
    public void loginByDeviceUuid(String deviceUuid) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
        // Any stored token other than "-1" makes this a no-op: nothing is sent and no callback
        // fires.
        if (token == null || token.equals("-1")) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("appid", "1001");
            map.put("time", ParamUtil.getTime());
            map.put("type", "device-uuid");
            map.put("device-uuid", deviceUuid);
            DeviceLoginInfo loginInfo = new DeviceLoginInfo();
            loginInfo.setAppid("1001");
            // The sign covers appid, time, type and device-uuid; setTime reuses the same time, so
            // the body and the sign agree.
            loginInfo.setSign(SignUtils.sign(ParamUtil.buildParams(map)));
            loginInfo.setTime(map.get("time"));
            loginInfo.setType("device-uuid");
            loginInfo.setDeviceUuid(deviceUuid);
            ObservableUtils.bindUntilDestroy(context, repository.login(context, loginInfo), ((BaseNetActivity) context).getLifecycleProvider())
                    .subscribe(new NetSubscriber<Login>(context) {
                        @Override
                        public void onSuccess(ApiResult<Login> result) {
                            // Later calls skip the login because a token is now stored.
                            SharedPrefs.put(DeviceLoginPresenter.this.context, "DeviceToken", result.getData().getToken());
                            if (callback != null)
                                callback.onSuccess();
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            ((BaseNetActivity) DeviceLoginPresenter.this.context).onNetError();
                            if (callback != null)
                                callback.onFailure();
                        }
                    });
        }
    }

    public interface DeviceLoginCallback {
        void onSuccess();
        void onFailure();
    }
}
