/*
 * Requests one order's details with a signed form call and hands the parsed result to the
 * callback. The data field of the reply is parsed by fastjson into OrderDetailsBean. On any other
 * errcode, or on a network error, the callback is never called, and the caller gets nothing beyond
 * the base callback's handling.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.OrderDetailsBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.TreeMap;

import okhttp3.Call;

/**
 * 订单详情
 */
public class OrderDetailPresenter extends BaseApiTask {

    private OrderDetailCallback listener;

    public OrderDetailPresenter(OrderDetailCallback listener) {
        this.listener = listener;
    }

    /**
     * 加载订单详情数据
     */
    public void loadOrderDetail(String orderNo) {
        // An empty string is sent as the token when none is stored.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        map.put("order_no", orderNo);
        map.put("token", token);
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        ApiClient.getInstance().requestForm("order_shop/one", false, map, "", new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    OrderDetailsBean data = JSON.parseObject(requestBean.getData(), OrderDetailsBean.class);

                    // 回调结果给 View
                    listener.onDetailLoaded(data);
                }
            }
        });
    }
}
