/*
 * Covers paying an existing unpaid order again. The screen loads the order named by the
 * Tag_OrderNo extra into a RecyclerView, with the amount to pay at position 0 and the pay methods
 * at 1. row returns null while a position has no holder, so toPay reads "" until the order has
 * loaded, which lets Net.await poll it safely. One test switches to the card and pays through the
 * password popup. The other makes the order lookup fail and clicks pay before anything has loaded.
 */
package com.eltatro.cvs.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.OrderFixture;
import unnamed.SharedPrefs;

/** Paying an unpaid order again, with the member card. */
@RunWith(RobolectricTestRunner.class)
public class RePayActivityTest {
    /**
     * Built by each test; row and toPay read it, so they only work after the build.
     */
    private RePayActivity repay;

    /**
     * A 2000 px tall layout lets both positions the tests read be bound at once.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) repay.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String toPay() {
        View sum = row(0);
        return sum == null ? "" : ((TextView) sum.findViewById(R.id.tv_actual_pay_num1)).getText().toString();
    }

    @Test
    public void unpaidOrderIsRepricedAndPaidWithTheCard() {
        Net.backend();
        Net.freshScreens();
        String token = OrderFixture.user("13730000041");
        OrderFixture.member(token, "13730000041");
        String orderNo = OrderFixture.order(token, "1101", "1105");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        repay = Robolectric.buildActivity(RePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RePayActivity.class).putExtra("Tag_OrderNo", orderNo)).setup().get();
        // The same goods cost 13.50 before a pay method is chosen and 12.80 with the card, as at
        // checkout.
        Net.await(() -> toPay().equals("¥13.50"));

        row(1).findViewById(R.id.rlay_member_pay).performClick();
        Net.await(() -> toPay().equals("¥12.80"));
        // Pay opens the password popup, and setting the six digits alone submits the payment.
        repay.findViewById(R.id.btn_pay).performClick();
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edit_pay_password)).setText("123456");
        Net.await(() -> shadowOf(repay).peekNextStartedActivity() != null);

        assertEquals(PaySuccessActivity.class.getName(), shadowOf(repay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("待发货", OrderFixture.detail(token, orderNo).getJSONObject("order").getString("status_name"));
        // 1280 is the 12.80 card price in cents.
        assertEquals(1280, OrderFixture.detail(token, orderNo).getJSONObject("order").getIntValue("actual_cost"));
    }

    @Test
    public void payingBeforeTheOrderHasLoadedAsksForAPayMethod() throws Exception {
        Net.backend();
        Net.freshScreens();
        String token = OrderFixture.user("13730000042");
        String orderNo = OrderFixture.order(token, "1101");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        // The lookup endpoint fails while the try block is open. Pay is clicked at once, so the
        // pay-method toast shows synchronously, while the failure toast arrives only after the
        // request answers.
        try (AutoCloseable down = OrderFixture.failing("order_shop/one")) {
            repay = Robolectric.buildActivity(RePayActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RePayActivity.class).putExtra("Tag_OrderNo", orderNo)).setup().get();
            repay.findViewById(R.id.btn_pay).performClick();

            assertTrue(ShadowToast.showedToast("请选择支付方式"));
            Net.await(() -> ShadowToast.showedToast("请求失败"));
        }
    }
}
