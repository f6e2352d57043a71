/*
 * Checks both refund screens end to end against the test backend. paidOrder seeds a member with a
 * paid order for goods 1101 and 1105 and stores the token. The list test opens the money refund
 * from a row in the order list. The detail tests ship the order first and open return-with-refund
 * from the detail screen. Started activities are rebuilt from the intents Robolectric records,
 * because Robolectric does not launch them itself. status reads the order's state from the
 * backend, so checks do not depend on what a screen displays.
 */
package com.eltatro.cvs.module.mine.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.OrderFixture;
import unnamed.SharedPrefs;

/** Refund money, and return with refund: submitting refreshes the list and the detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {
    /**
     * Written by paidOrder and read by status, so status only works after paidOrder in the same
     * test.
     */
    private String token;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    private String paidOrder(String mobile) {
        token = OrderFixture.user(mobile);
        OrderFixture.member(token, mobile);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        // For this order the refund amount is prefilled as 8.50 in every test, and 8.51 is refused
        // as too much.
        return OrderFixture.paidOrder(token, "1101", "1105");
    }

    /**
     * Clicks the item straight on the latest dialog's list view, then idles the main looper so the
     * click's handler has run before the test reads the screen.
     */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    private String status(String orderNo) {
        return OrderFixture.detail(token, orderNo).getJSONObject("order").getString("status_name");
    }

    @Test
    public void refundFromTheListRefreshesIt() {
        String orderNo = paidOrder("13730000031");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectId", "2")).setup().get();
        // As on any order list, the first load starts only after the looper advances 100 ms.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = (ListView) orders.findViewById(R.id.lv_order);
        Net.await(() -> list.getCount() == 1);
        // On the tab for paid orders waiting to ship, the row's first button opens the refund
        // screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_order_0).performClick();
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("8.50", ((EditText) refund.findViewById(R.id.edit_money_num)).getText().toString());

        refund.findViewById(R.id.reimburse_cause).performClick();
        choose(0);
        ((EditText) refund.findViewById(R.id.edit_remark)).setText("ordered twice");
        refund.findViewById(R.id.btn_tijiao).performClick();
        // The refund screen finishing means the request went through. After that the toast, the
        // backend status and the list, which reloads by itself down to zero rows, are checked in
        // turn.
        Net.await(refund::isFinishing);

        assertEquals("退款申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("退款/售后", status(orderNo));
        Net.await(() -> list.getCount() == 0);
    }

    /**
     * Ships the order so the detail screen offers return with refund, and stores order_no in the
     * preferences the detail screen reads. The label is awaited before the click because it
     * depends on the loaded order.
     */
    private OrderDetailsActivity shippedOrderDetail(String mobile) {
        String orderNo = paidOrder(mobile);
        Backend.start().shop().ship(orderNo);
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "order_no", orderNo);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        Net.await(() -> ((TextView) detail.findViewById(R.id.orderdseatilse_type2)).getText().toString().equals("退货退款"));
        detail.findViewById(R.id.orderdseatilse_type2).performClick();
        return detail;
    }

    @Test
    public void returnWithRefundFromTheDetailRefreshesIt() {
        OrderDetailsActivity detail = shippedOrderDetail("13730000032");
        ReturnAndRefundActivity back = Robolectric.buildActivity(ReturnAndRefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        back.findViewById(R.id.reimburse_type1).performClick();
        choose(1);
        assertEquals("8.50", ((EditText) back.findViewById(R.id.edit_money_num)).getText().toString());
        back.findViewById(R.id.reimburse_cause).performClick();
        choose(1);
        back.findViewById(R.id.btn_tijiao).performClick();
        Net.await(back::isFinishing);

        // The refund block appears only after the detail screen reloads the order, so the test
        // waits for it to become visible.
        Net.await(() -> detail.findViewById(R.id.lay_refund_info).getVisibility() == View.VISIBLE);
        assertEquals("商品质量问题", ((TextView) detail.findViewById(R.id.tv_refund_reason)).getText().toString());
        assertEquals("8.50", ((TextView) detail.findViewById(R.id.tv_refund_money_num)).getText().toString());
        assertEquals("订单状态：退款/售后", ((TextView) detail.findViewById(R.id.tv_orderdsetails_type)).getText().toString());
    }

    @Test
    public void returnAboveTheMostTheOrderAllowsIsRefused() {
        OrderDetailsActivity detail = shippedOrderDetail("13730000033");
        ReturnAndRefundActivity back = Robolectric.buildActivity(ReturnAndRefundActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        back.findViewById(R.id.reimburse_type1).performClick();
        choose(0);
        back.findViewById(R.id.reimburse_cause).performClick();
        choose(0);
        ((EditText) back.findViewById(R.id.edit_money_num)).setText("8.51");
        back.findViewById(R.id.btn_tijiao).performClick();

        // The toast is read right after the click, without waiting on the backend. After idling,
        // the screen is still open and the order keeps its shipped status.
        assertEquals("退款金额不能大于8.50", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(false, back.isFinishing());
        // The order number is read back from the detail screen, because shippedOrderDetail returns
        // only the screen.
        assertEquals("待签收", status(((TextView) detail.findViewById(R.id.tv_orderdsetails_ordernum)).getText().toString()));
    }
}
