/*
 * Asks the sms send endpoint to send a verification code to a mobile number, signing appid, time
 * and mobile and posting them with the sign. Only errcode 0 triggers onCodeSent; no data is read
 * from the reply.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class SmsCodeRequest extends BaseApiTask {
    private SmsCodeCallback callback;

    public SmsCodeRequest(SmsCodeCallback callback) {
        this.callback = callback;
    }

    public void requestSmsCode(String mobile) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("time", ParamUtil.getTime());
        map.put("appid", "1001");
        map.put("mobile", mobile);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("appid", "1001");
        // time is taken from map so the form and the signature share one value.
        parameters.put("time", map.get("time"));
        parameters.put("mobile", mobile);
        // No token is signed or sent, so this request does not need a stored device token.
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);

        ApiClient.getInstance().requestForm("sms/send", false, parameters, "",
                new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        if (bean.getErrcode() == 0) {
                            callback.onCodeSent();
                        }
                    }
                });
    }

}
