/*
 * Submits a refund application for one order and calls the listener's onRefundSucceeded when the
 * server answers errcode 0. Unlike the form-based calls nearby, the signed parameter map is
 * serialized with fastjson and sent as a raw JSON body.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.TreeMap;

import okhttp3.Call;

/**
 * 申请退款
 */
public class RefundApplyPresenter extends BaseApiTask {

    private RefundListener listener;

    public RefundApplyPresenter(RefundListener listener) {
        this.listener = listener;
    }

    /**
     * 申请退款
     *
     * @param orderNo       订单号
     * @param refund_method 退款方式
     * @param refund_type   退款类型，为空时不提交
     * @param refund_reason 退款原因，为空时不提交
     * @param refund_money  退款金额
     * @param memo 退款说明
     */
    public void applyRefund(String orderNo, String refund_method, String refund_type,
                            String refund_reason,  String refund_money, String memo) {
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("order_no", orderNo);
        map.put("refund_method", refund_method);
        // refund_type and refund_reason are left out when empty, and so are also left out of the
        // sign; both must be non-null because equals is called on them. refund_method,
        // refund_money and memo are always sent, even when empty.
        if (!refund_type.equals("")) map.put("refund_type", refund_type);
        if (!refund_reason.equals("")) map.put("refund_reason", refund_reason);
        map.put("refund_money", refund_money);
        map.put("memo", memo);
        map.put("token", token);
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        // The sign is already in the map, so the JSON carries it alongside the fields it covers.
        String json = JSON.toJSONString(map);

        ApiClient.getInstance().requestRaw("order_shop/refundapply", false, json, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    listener.onRefundSucceeded();
                }
            }
        });

    }
}
