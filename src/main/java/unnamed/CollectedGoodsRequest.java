/*
 * Fetches the goods the user has collected in a store, using the device token kept in SharedPrefs.
 * It signs appid, time, store_id and token, then posts the same values plus the sign as a form to
 * the collect goods list endpoint. On errcode 0 the data is parsed into CategoyGoodsBean objects
 * and handed to the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CollectedGoodsRequest extends BaseApiTask {
    private GoodsListCallback callback;

    public CollectedGoodsRequest(GoodsListCallback callback) {
        this.callback = callback;
    }

    public void loadCollectedGoods(String storeId) {
        // An absent token reads as an empty string and is still signed and sent.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTime());
        map.put("store_id", storeId);
        map.put("token", token);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("appid", "1001");
        // Reusing the time from map keeps the sent time equal to the signed one; a second getTime
        // call could return a different value.
        parameters.put("time", map.get("time"));
        parameters.put("store_id", storeId);
        String sign = SignUtils.sign(ParamUtil.buildParams(map));
        parameters.put("sign", sign);
        parameters.put("token", token);

        ApiClient.getInstance().requestForm("collect/goodslist", false, parameters,
                "", new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        // Non-zero errcodes never reach the callback.
                        if (bean.getErrcode() == 0) {
                            List<CategoyGoodsBean> list = JSON.parseArray
                                    (bean.getData(), CategoyGoodsBean.class);
                            callback.onGoodsLoaded(list);
                        }
                    }
                });
    }
}
