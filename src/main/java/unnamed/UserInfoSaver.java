/*
 * Saves the user's sex, nickname, age range and, when given, face value through a signed form
 * request, and calls the listener's onSuccess on errcode 0. It builds the parameters twice: a
 * sorted TreeMap used only to compute the sign, and a HashMap with the same fields plus the sign,
 * which is the one actually sent.
 */
package unnamed;

import android.text.TextUtils;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class UserInfoSaver extends BaseApiTask {

    private UserInfoListener listener;

    public UserInfoSaver(UserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(String sex, String nickname, String age_range, String face) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");

        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("sex", sex);
        map.put("nickname", nickname);
        map.put("age_range", age_range);
        if (!TextUtils.isEmpty(face)) {
            map.put("face", face);
        }
        map.put("token", token);

        Map<String, String> params = new HashMap<>();
        params.put("appid", "1001");
        // The time is copied from the signed map instead of being fetched again, so the sent
        // timestamp matches the one that was signed.
        params.put("time", map.get("time"));
        params.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));
        params.put("sex", sex);
        params.put("nickname", nickname);
        params.put("age_range", age_range);
        // face is skipped when empty in both maps, which keeps the sent fields equal to the signed
        // ones.
        if (!TextUtils.isEmpty(face)) {
            params.put("face", face);
        }
        params.put("token", token);

        ApiClient.getInstance().requestForm("user/saveuserinfo", false, params, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean jsonBean, int id) {
                super.handleBean(jsonBean, id);
                if (jsonBean.getErrcode() == 0) {
                    listener.onSuccess();
                }
            }
        });
    }
}
