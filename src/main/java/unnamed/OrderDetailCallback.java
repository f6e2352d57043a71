package unnamed;

import com.eltatro.cvs.data.bean.OrderDetailsBean;

/**
 * 监听订单详情的回调
 */
public interface OrderDetailCallback {

    /**
     * 请求订单详细信息成功
     * @param data 订单详细信息
     */
    void onDetailLoaded(OrderDetailsBean data);
}
