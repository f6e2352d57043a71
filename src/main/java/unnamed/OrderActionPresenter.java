/*
 * Sends a signed form request that cancels or deletes one order, and tells the listener only when
 * the server answers with errcode 0. Both methods build the same parameters: the fixed appid, a
 * timestamp, the order number and the stored device token, which defaults to "-1" when none is
 * saved. The sign is computed over those parameters and then added to the same map. Other results,
 * and network errors, get only the base callback's handling.
 */
package unnamed;

import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.TreeMap;

import okhttp3.Call;

/**
 * 取消、删除订单 Presenter
 */
public class OrderActionPresenter extends BaseApiTask {
    private OrderActionListener listener;

    public OrderActionPresenter(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * 取消订单
     * @param orderNo 订单号
     */
    public void cancelOrder(String orderNo) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("order_no", orderNo);
        map.put("token", token);
        // The sign is added last so it is not part of its own input. TreeMap iterates keys in
        // sorted order, so the string it is built from does not depend on insertion order.
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        ApiClient.getInstance().requestForm("order_shop/cancel", false, map, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void handleBean(RequestBean jsonBean, int id) {
                super.handleBean(jsonBean, id);
                if (jsonBean.getErrcode() == 0) {
                    listener.onCancelled();
                }
            }
        });
    }

    /**
     * 删除订单
     * @param orderNo 订单号
     */
    public void removeOrder(String orderNo) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("order_no", orderNo);
        map.put("token", token);
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        ApiClient.getInstance().requestForm("order_shop/remove", false, map, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
            @Override
            public void handleBean(RequestBean jsonBean, int id) {
                super.handleBean(jsonBean, id);
                if (jsonBean.getErrcode() == 0) {
                    listener.onRemoved();
                }
            }
        });
    }
}
