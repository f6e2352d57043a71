/*
 * Loads one page of orders of a given type and drives the list view through three outcomes: the
 * orders with the total page count and the server's current time, an empty state, or a load error.
 * The signed form request uses a plain callback that parses the body into a RequestBean itself. It
 * then parses that bean's data field into an OrderListBean.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.eltatro.cvs.data.bean.OrderListBean;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单列表 Presenter
 */
public class OrderListPresenter extends BaseApiTask {

    private OrderListView view;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
    }

    /**
     * 加载订单数据列表
     *
     * @param type 订单类型
     * @param page 页码
     */
    public void loadOrders(int type, int page) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appid", "1001");
        map.put("time", ParamUtil.getTimestamp());
        // type and page are sent as decimal strings, so page 2 becomes "2".
        map.put("type", "" + type);
        map.put("token", (String) SharedPrefs.get(context, "DeviceToken", ""));
        map.put("page", "" + page);
        map.put("sign", SignUtils.sign(ParamUtil.buildSignString(map)));

        ApiClient.getInstance().requestForm("order_shop/list", false,  map, "", new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body string is read here once. parseBean and handleResponse are ordinary
                // methods of the anonymous callback, not overrides.
                return parseBean(response, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((RequestBean) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error page, with no other handling.
                view.showLoadError();
            }

            public RequestBean parseBean(Response response, int id) throws Exception {
                return JSON.parseObject(response.body().string(), RequestBean.class);
            }

            public void handleResponse(RequestBean requestBean, int id) {
                if (requestBean.getErrcode() == 0) {
                    OrderListBean data = JSON.parseObject(requestBean.getData(), OrderListBean.class);
                    // The view's pageCount parameter gets the total page count, not the page that
                    // was requested.
                    view.showOrders(data.getList(), data.getPage_count(), data.getNow_time());
                } else {
                    // Any nonzero errcode is shown as an empty list, not as an error.
                    view.showEmpty();
                }
            }
        });

        new RequestBeanCallback(context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.showLoadError();
            }

            @Override
            public void handleBean(RequestBean requestBean, int id) {
                super.handleBean(requestBean, id);
                if (requestBean.getErrcode() == 0) {
                    OrderListBean data = JSON.parseObject(requestBean.getData(), OrderListBean.class);
                    view.showOrders(data.getList(), data.getPage_count(), data.getNow_time());
                } else {
                    view.showEmpty();
                }

            }
        };

    }
}
