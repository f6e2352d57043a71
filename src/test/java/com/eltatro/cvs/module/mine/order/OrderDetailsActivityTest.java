/*
 * Checks the order detail screen against backend orders made through OrderFixture. The first test
 * ships a paid two-item order and opens it from the order list. It then confirms receipt, follows
 * the review entry and deletes the order, waiting on the status text or on the screen finishing
 * after each step. The second test opens an unpaid order named by the "order_no" preference and
 * pays it behind the screen's back. It then posts an OrderUpdateEvent and checks that the first
 * load's pay countdown no longer changes the view.
 */
package com.eltatro.cvs.module.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.module.evaluate.EvaluateActivity;
import com.eltatro.cvs.support.Net;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.OrderFixture;
import unnamed.OrderUpdateEvent;
import unnamed.SharedPrefs;

/** The order detail, opened from the list: what it shows and its operations. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    /**
     * Set by each test before any call to text reads from it.
     */
    private OrderDetailsActivity detail;

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void shippedOrderIsReceivedThenReviewedOrDeleted() {
        Net.backend();
        Net.freshScreens();
        String token = OrderFixture.user("13730000021");
        OrderFixture.member(token, "13730000021");
        String orderNo = OrderFixture.paidOrder(token, "1101", "1105");
        // Shipping puts the order into the state that list tab "3" shows, so the list below finds
        // exactly this one order.
        Backend.start().shop().ship(orderNo);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectId", "3")).setup().get();
        // Lets the list screen's posted start-up work run for 100 ms before the wait for the
        // single order.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        Net.await(() -> list.getCount() == 1);
        // getView builds a row to stand for the clicked child; the item click starts the detail
        // screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail is built from the intent the list started, so it receives the order the way a
        // real tap passes it.
        detail = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        Net.await(() -> text(R.id.tv_orderdsetails_type).equals("订单状态：待签收"));

        assertEquals(orderNo, text(R.id.tv_orderdsetails_ordernum));
        // Two detail lines, one for each of the specs 1101 and 1105 in the paid order.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_orderdseatilse)).getAdapter().getCount());
        assertEquals("￥13.50", text(R.id.tv_orderdsetails_sf_price));
        assertEquals("会员卡支付", text(R.id.tv_orderdsetails_payway));
        assertEquals("Li Ming", text(R.id.tv_deliveryman_name));
        assertEquals("确认收货", text(R.id.orderdseatilse_type1));

        // The first button confirms receipt; after the reload, the same button is relabelled and
        // opens EvaluateActivity with the order number.
        detail.findViewById(R.id.orderdseatilse_type1).performClick();
        Net.await(() -> text(R.id.tv_orderdsetails_type).equals("订单状态：待评价"));
        assertEquals("评价", text(R.id.orderdseatilse_type1));
        detail.findViewById(R.id.orderdseatilse_type1).performClick();
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(orderNo, review.getStringExtra("Order_no"));

        assertEquals("删除订单", text(R.id.orderdseatilse_type2));
        // The second button deletes the order; the screen finishes, and the user's order list of
        // type "0" is then empty.
        detail.findViewById(R.id.orderdseatilse_type2).performClick();
        Net.await(detail::isFinishing);
        JSONObject left = (JSONObject) JSON.toJSON(OrderFixture.call("order_shop/list", token, "type", "0", "page", "1"));
        assertTrue(left.getJSONArray("list").isEmpty());
    }

    @Test
    public void aReloadStopsTheFormerPayCountdown() {
        Net.backend();
        Net.freshScreens();
        String token = OrderFixture.user("13730000022");
        OrderFixture.member(token, "13730000022");
        String orderNo = OrderFixture.order(token, "1101");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        // The detail is built without extras, so the order it shows comes from this preference.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "order_no", orderNo);
        detail = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        // The wait ends once the countdown text is shown, so a countdown is running before the
        // payment.
        Net.await(() -> text(R.id.tv_pay_timeout).endsWith("后取消订单"));

        // The order is paid through the fixture rather than the screen, and the posted event is
        // what makes the screen reload.
        OrderFixture.call("order_shop/pay", token, "order_no", orderNo, "pwd", "123456");
        EventBus.getDefault().post(new OrderUpdateEvent());
        Net.await(() -> text(R.id.tv_orderdsetails_type).equals("订单状态：待发货"));
        String shown = text(R.id.tv_pay_timeout);
        // Three seconds of main-looper time would let a running countdown tick several times; the
        // unchanged text and the hidden view show the former timer no longer updates it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(R.id.tv_pay_timeout));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay_timeout).getVisibility());
    }
}
