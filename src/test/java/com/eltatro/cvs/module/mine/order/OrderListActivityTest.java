/*
 * Drives the order list screen against the test backend and waits with Net.await until the list
 * reaches an expected row count. Each test seeds a user and orders through OrderFixture, sets
 * token, and then calls open, which stores the token where the screen reads it and opens the
 * screen on a chosen tab. The helpers row, order, tab and drag all read the screen and list fields
 * that open fills, so they only work after open. Pulls are faked as touch sequences on the refresh
 * view. Each tab switch is followed by refreshStarts so that the delayed load actually runs.
 */
package com.eltatro.cvs.module.mine.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.OrderBean;
import com.eltatro.cvs.module.pay.RePayActivity;
import com.eltatro.cvs.support.Net;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.OrderFixture;
import unnamed.GoodsUpdateEvent;
import unnamed.SharedPrefs;

/** The order list: status tabs, pulling to refresh and to load more, row operations. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * Set by each test before open, which copies it into shared preferences under the device-token
     * key the screen reads.
     */
    private String token;
    private OrderListActivity screen;
    private ListView list;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    /**
     * selectId picks the tab the screen opens on: the tests use "0" for the tab that lists every
     * order and "1" for unpaid orders.
     */
    private void open(String selectId) {
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectId", selectId);
        screen = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        list = (ListView) screen.findViewById(R.id.lv_order);
        // The first load is only scheduled when the screen starts, so the looper must advance 100
        // ms before any count can change.
        refreshStarts();
    }

    /** The screen starts its refresh 100 ms after it asks for one. */
    private static void refreshStarts() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Measures the list at 480 by 800 and lays it out so the adapter builds a row inside a sized
     * parent. Passing null as the convert view asks the adapter for a new row instead of a
     * recycled one, so the buttons in that row can be clicked without scrolling.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getAdapter().getView(position, null, list);
    }

    private OrderBean order(int position) {
        return (OrderBean) list.getAdapter().getItem(position);
    }

    /**
     * The indicator's first child holds the tabs, and index counts them from the left, so tab(2)
     * and tab(3) are the third and fourth status tabs.
     */
    private View tab(int index) {
        return ((ViewGroup) ((ScrollIndicatorView) screen.findViewById(R.id.singleTab_scrollIndicatorView)).getChildAt(0))
                .getChildAt(index);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger moving from one height to another over the pull-to-refresh view. */
    private void drag(float fromY, float toY) {
        View spring = screen.findViewById(R.id.refreshView);
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void tabsPagesAndPullToRefresh() {
        token = OrderFixture.user("13730000011");
        OrderFixture.member(token, "13730000011");
        // Ten unpaid orders plus the paid one make eleven, one more than a page. The list first
        // shows 10 rows and reaches 11 only after loading more. The paid order, created last, is
        // row 0, which is why row 0 carries its status.
        for (int i = 0; i < 10; i++) {
            OrderFixture.order(token, "1101");
        }
        String paid = OrderFixture.paidOrder(token, "1103");
        open("0");
        Net.await(() -> list.getCount() == 10);
        assertEquals("待发货", text(row(0), R.id.tv_order_type));

        // Selecting the last row and idling 50 ms puts the list at its end, which the upward drag
        // needs in order to count as load-more rather than refresh.
        list.setSelection(9);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the list lays out its end
        drag(300, 50);
        Net.await(() -> list.getCount() == 11);
        // A row operation's reload (the event the pay and review screens post) starts from page 1.
        EventBus.getDefault().post(new GoodsUpdateEvent());
        // Falling back from 11 rows to 10 shows that the reload asked only for page 1.
        Net.await(() -> list.getCount() == 10);

        // Only the paid order belongs on this tab, so it has one row.
        tab(2).performClick();
        refreshStarts();
        Net.await(() -> list.getCount() == 1);
        assertEquals(paid, order(0).getOrder_no());
        // An order paid after the tab loaded stays hidden until the downward pull refreshes the
        // tab; it then appears first, ahead of the older paid order.
        String paidElsewhere = OrderFixture.paidOrder(token, "1102");
        drag(50, 300);
        Net.await(() -> list.getCount() == 2);
        assertEquals(paidElsewhere, order(0).getOrder_no());

        // Once shipped (待签收), the order shows its receipt code.
        Net.backend().shop().ship(paid);
        // After shipping, the order moves to the fourth tab.
        tab(3).performClick();
        refreshStarts();
        Net.await(() -> list.getCount() == 1);
        row(0).findViewById(R.id.btn_order_2).performClick();
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's title and message, joined by a space, must equal the label followed by the
        // take_code the backend holds for this order.
        assertEquals("收货码 " + OrderFixture.detail(token, paid).getJSONObject("order").getString("take_code"),
                text(code, R.id.alert_title) + " " + text(code, R.id.alert_message));
    }

    @Test
    public void unpaidRowCountsDownPaysAgainAndCancelsAfterConfirming() {
        token = OrderFixture.user("13730000012");
        String orderNo = OrderFixture.order(token, "1101");
        // Opens on the unpaid tab, where the only order shows its pay countdown and the pay
        // button.
        open("1");
        Net.await(() -> list.getCount() == 1);
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay_timeout).getVisibility());
        assertEquals("去支付", text(row, R.id.btn_order_0));

        // The pay button starts RePayActivity with the order number in the Tag_OrderNo extra.
        row.findViewById(R.id.btn_order_0).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(RePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getStringExtra("Tag_OrderNo"));

        // Cancelling first asks for confirmation; the dialog's right button confirms.
        row.findViewById(R.id.btn_order_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消订单", ((TextView) confirm.findViewById(R.id.alert_title)).getText().toString());
        confirm.findViewById(R.id.alert_right_button).performClick();
        // The cancel's answer asks for a refresh, which starts 100 ms later.
        Net.await(() -> {
            refreshStarts();
            return list.getCount() == 0;
        });
        // With no rows left, the empty-list view shows, and the backend records the order under
        // the cancelled status.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rela_order_nogoods).getVisibility());
        assertEquals("已取消", OrderFixture.detail(token, orderNo).getJSONObject("order").getString("status_name"));
    }
}
