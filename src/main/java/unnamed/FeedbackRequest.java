/*
 * Posts a signed form to the feedback save endpoint and calls back, with no data, when errcode is
 * 0. A sorted map feeds the signature while a separate HashMap carries the form fields, so the two
 * are kept with the same entries apart from sign.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Submits feedback text and the contact phone under the stored device token.
 */
public class FeedbackRequest extends BaseApiTask {
    private FeedbackCallback callback;

    public FeedbackRequest(FeedbackCallback callback) {
        this.callback = callback;
    }

    public void submitFeedback(String description, String mobile) {
        // A missing token reads as an empty string and is still signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("description", description);
        map.put("mobile", mobile);
        map.put("token", token);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("appid", "1001");
        // Taking time from map keeps the sent value identical to the signed one.
        parameters.put("time", map.get("time"));
        parameters.put("description", description);
        parameters.put("mobile", mobile);
        // The sign covers appid, time, description, mobile and token from map. token joins
        // parameters after signing but is still in the signed set.
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);
        parameters.put("token", token);

        ApiClient.getInstance().requestForm("feedback/save", false, parameters,
                "", new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        // Any other errcode ends here without calling onSuccess.
                        if (bean.getErrcode() == 0) {
                            callback.onSuccess();
                        }
                    }
                });
    }
}
