/*
 * Marks one order as signed for through a signed form request and calls the listener's onSigned
 * when the server accepts it. The parameters are the fixed appid, a timestamp, the order number
 * and the stored device token, which is empty when none is saved. The sign is computed over them
 * and added to the same map.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.TreeMap;

import okhttp3.Call;

/**
 * 订单签收 Presenter
 */
public class OrderSignPresenter extends BaseApiTask {

    private OrderSignListener listener;

    public OrderSignPresenter(OrderSignListener listener) {
        this.listener = listener;
    }

    /**
     * 订单签收
     * @param orderNo 订单号
     */
    public void signOrder(String orderNo) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("order_no", orderNo);
        map.put("token", token);
        // The sign must be computed after all other parameters are in the map; a key added later
        // would be sent but not signed.
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        ApiClient.getInstance().requestForm("order_shop/sign", false, map, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void handleBean(RequestBean jsonBean, int id) {
                super.handleBean(jsonBean, id);
                // onSigned runs only on errcode 0. Other outcomes are left to the base
                // callback.
                if (jsonBean.getErrcode() == 0) {
                    listener.onSigned();
                }
            }
        });
    }
}
