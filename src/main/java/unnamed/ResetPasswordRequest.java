/*
 * Resets the password for a mobile number using a verification code, sending the new password and
 * its repeat in one signed form to the reset password endpoint. No device token is involved. The
 * callback's onResetSuccess fires only when errcode is 0.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class ResetPasswordRequest extends BaseApiTask {
    private ResetPasswordCallback callback;

    public ResetPasswordRequest(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    /**
     * The parameter order is mobile, vcode, password, repassword, which differs from
     * RegisterRequest.register, so callers must match it.
     */
    public void resetPassword(String mobile, String vcode, String password, String repassword) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", ParamUtil.getTime());
        map.put("appid", "1001");
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("vcode", vcode);

        Map<String, String> parameters = new HashMap<String, String>();
        // Copying time from map keeps the sent and signed timestamps equal.
        parameters.put("time", map.get("time"));
        parameters.put("appid", "1001");
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("repassword", repassword);
        parameters.put("vcode", vcode);
        // The sign is over the map's six entries and is the only extra field in the form.
        parameters.put("sign", SignUtils.sign(ParamUtil.buildParams(map)));

        ApiClient.getInstance().requestForm("user/resetPassword", false,
                parameters, "", new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        if (bean.getErrcode() == 0) {
                            callback.onResetSuccess();
                        }
                    }
                });
    }
}
