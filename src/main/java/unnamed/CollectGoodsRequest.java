/*
 * Sends a collect/goods request for one goods spec, signed from a sorted map of time, appid,
 * device token, spec id and type, and reports to a CollectCallback. Network errors and non-zero
 * errcodes both end in onCollectFailure, errcode 0 in onCollectSuccess, each given the caller's
 * type.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CollectGoodsRequest extends BaseApiTask {

    private CollectCallback callback;

    public CollectGoodsRequest(CollectCallback callback) {
        this.callback = callback;
    }

    public void collectGoods(String spec_id, String type) {
        // When DeviceToken is not stored, the empty-string default is both signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("appid", "1001");
        requestParams.put("token", token);
        requestParams.put("store_goods_spec_id", spec_id);
        requestParams.put("type", type);

        // 加入请求
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        // Reusing the signed time keeps the form and the signature in step.
        mapparams.put("time", requestParams.get("time"));
        mapparams.put("token", token);
        mapparams.put("store_goods_spec_id", spec_id);
        mapparams.put("type", type);
        mapparams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));

        ApiClient.getInstance().requestForm("collect/goods", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // type is captured from the method parameter, so the callback can tell which
                // collect action failed.
                callback.onCollectFailure(type);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    callback.onCollectSuccess(type);
                }else{
                    callback.onCollectFailure(type);
                }
            }

        });
    }


}
