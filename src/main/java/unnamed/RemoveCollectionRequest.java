/*
 * Removes one collected goods entry by id, signing appid, time, id and the stored device token and
 * posting them as a form to the remove collect endpoint. The callback is then asked to reload the
 * goods so its list reflects the removal.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class RemoveCollectionRequest extends BaseApiTask {
    private RemoveCollectionCallback callback;

    public RemoveCollectionRequest(RemoveCollectionCallback callback) {
        this.callback = callback;
    }

    public void removeCollection(String id) {
        // A missing token reads as an empty string and is still signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("id", id);
        map.put("token", token);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("appid", "1001");
        // time is copied from map so the form carries the signed timestamp.
        parameters.put("time", map.get("time"));
        parameters.put("id", id);
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);
        // token joins the form after signing but was part of the signed map, so the sent and
        // signed sets match.
        parameters.put("token", token);

        ApiClient.getInstance().requestForm("collect/removegoodscollect", false, parameters,
                "", new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int requestId) {
                        super.handleBean(bean, requestId);
                        // reloadGoods fires only on errcode 0.
                        if (bean.getErrcode() == 0) {
                            callback.reloadGoods();
                        }
                    }
                });
    }
}
