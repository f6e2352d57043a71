/*
 * Performs user login either by password or by verification code; each path builds a signed
 * parameter set and both share one post to the user login endpoint. On errcode 0 the response data
 * is parsed into a Login and handed to the callback. The password path carries the stored device
 * token when there is one; the code path never does.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 登录请求(密码与验证码)
 */
public class LoginRequest extends BaseApiTask {
    private LoginCallback callback;

    public LoginRequest(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * type is passed through unchanged into both the signed and the sent sets; its values are up
     * to the caller.
     */
    public void loginByPassword(String type, String mobile, String password) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", ParamUtil.getTime());
        map.put("appid", "1001");
        map.put("type", type);
        map.put("mobile", mobile);
        map.put("password", password);
        // An empty or absent token is left out of the signature, and the matching check below
        // keeps it out of the form too.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        Map<String, String> parameters = new HashMap<String, String>();
        // time comes from map so the form and the signature use one timestamp.
        parameters.put("time", map.get("time"));
        parameters.put("appid", "1001");
        parameters.put("type", type);
        parameters.put("mobile", mobile);
        parameters.put("password", password);
        if (!TextUtils.isEmpty(token)) {
            parameters.put("token", token);
        }
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);

        postLogin(parameters);
    }

    /**
     * Unlike loginByPassword, no token is read, signed or sent here.
     */
    public void loginByVcode(String type, String mobile, String vcode) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", ParamUtil.getTime());
        map.put("appid", "1001");
        map.put("type", type);
        map.put("mobile", mobile);
        map.put("vcode", vcode);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("time", map.get("time"));
        parameters.put("appid", "1001");
        parameters.put("type", type);
        parameters.put("mobile", mobile);
        parameters.put("vcode", vcode);
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);

        postLogin(parameters);
    }

    /**
     * Both login paths end here, so any change to the response handling affects them alike.
     */
    private void postLogin(Map<String, String> parameters) {
        ApiClient.getInstance().requestForm("user/login", false, parameters, "",
                new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        if (bean.getErrcode() == 0) {
                            Login login = JSON.parseObject(bean.getData(),
                                    Login.class);
                            callback.onLoginSuccess(login);
                        }
                    }
                });
    }

}
