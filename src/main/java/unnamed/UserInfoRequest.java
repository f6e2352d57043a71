/*
 * Fetches the current user's profile with the stored device token and hands the parsed UserMessage
 * to the callback. The signed set is appid, time and token, and the form sends the same three plus
 * sign. Failures are reported through the hosting BaseNetActivity's showResultError rather than
 * the base callback handling, with one errcode left silent.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.UserMessage;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class UserInfoRequest extends BaseApiTask {
    private UserInfoCallback callback;
    private ApiService repository;
    public UserInfoRequest(UserInfoCallback callback) {
        this.callback = callback;
        repository = new ApiService();
    }

    public void fetchUserInfo() {
        // An absent token reads as an empty string and is still signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("token", token);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("appid", "1001");
        parameters.put("time", map.get("time"));
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);
        parameters.put("token", token);

        ApiClient.getInstance().requestForm("user/userinfo", false, parameters,
                "", new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        // super.handleBean is not called, so errors go through this block only:
                        // the errcode and resultmsg are wrapped in an ApiResult for
                        // showResultError.
                        if(bean.getErrcode()!=0){
                            ApiResult result = new ApiResult();
                            result.setSuccess(bean.getErrcode()==0);
                            result.setCode(bean.getErrcode());
                            result.setMessage(bean.getResultmsg());
                            // Errcode 20007, or a context that is not a BaseNetActivity, ends
                            // handling with nothing shown and no callback.
                            if(result.getCode()==20007 || !(UserInfoRequest.this.context instanceof BaseNetActivity))
                                return;
                            ((BaseNetActivity)UserInfoRequest.this.context).showResultError(result);
                            return;
                        }
                        if (bean.getErrcode() == 0) {
                            UserMessage info = JSON.parseObject(bean.getData(), UserMessage.class);
                            callback.onUserInfoLoaded(info);
                        }
                    }
                });
    }
}
