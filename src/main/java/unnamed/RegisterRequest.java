/*
 * Registers a user with a mobile number, password, repeated password and verification code in one
 * signed form post to the user register endpoint. All six fields, time and appid included, are
 * signed and sent. The listener's onRegisterSuccess fires only for errcode 0, with no data passed.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class RegisterRequest extends BaseApiTask {
    private ActionListener callback;

    public RegisterRequest(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * Both passwords are forwarded as given; nothing here compares them.
     */
    public void register(String mobile, String password, String repassword, String vcode) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", ParamUtil.getTime());
        map.put("appid", "1001");
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("vcode", vcode);

        Map<String, String> parameters = new HashMap<String, String>();
        // Reusing the time from map keeps the sent timestamp identical to the signed one.
        parameters.put("time", map.get("time"));
        parameters.put("appid", "1001");
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        parameters.put("repassword", repassword);
        parameters.put("vcode", vcode);
        // No token is read or signed here, so registration does not depend on a stored device
        // token.
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);

        ApiClient.getInstance().requestForm("user/register", false, parameters, "",
                new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        if (bean.getErrcode() == 0) {
                            callback.onRegisterSuccess();
                        }
                    }
                });
    }

}
