package unnamed;

import com.eltatro.cvs.data.bean.OrderBean;

import java.util.Date;
import java.util.List;

/**
 * 抽象订单列表视图
 */
public interface OrderListView {

    /**
     * 显示订单列表
     *
     * @param orderList 订单列表
     */
    void showOrders(List<OrderBean> orderList, int pageCount, Date now_time);

    /**
     * 显示加载失败页面
     */
    void showLoadError();

    /**
     * 显示订单列表为空
     */
    void showEmpty();

}
