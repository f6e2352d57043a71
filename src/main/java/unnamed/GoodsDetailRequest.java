/*
 * Loads one goods spec's details from goods/one and passes the parsed GoodsDsetailsBean to the
 * GoodsDetailCallback. Token, time, appid and spec id are signed from a sorted map, then the same
 * values and the sign go into the posted form. Only errcode 0 reaches the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.GoodsDsetailsBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class GoodsDetailRequest extends BaseApiTask{

    private GoodsDetailCallback callback;

    public GoodsDetailRequest(GoodsDetailCallback callback) {
        this.callback = callback;
    }

    public void fetchGoodsDetail(String spec_id) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("appid", "1001");
        requestParams.put("token", token);
        requestParams.put("store_goods_spec_id", spec_id);

        // 加入请求
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("appid", "1001");
        mapparams.put("time", requestParams.get("time"));
        mapparams.put("store_goods_spec_id", spec_id);
        mapparams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));
        // Token is added after the sign is computed, but it was already in the signed map and
        // HashMap order does not matter, so the posted set still matches what was signed.
        mapparams.put("token", token);

        ApiClient.getInstance().requestForm("goods/one", false, mapparams, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // No callback on failure; only the base handling runs.
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    GoodsDsetailsBean bean = JSON.parseObject(requestBean.getData(), GoodsDsetailsBean.class);
                    callback.onGoodsLoaded(bean);
                }
            }

        });
    }

}
