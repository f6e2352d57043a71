/*
 * Exercises checkout of a cart confirmed by the test backend. open creates a user, has
 * OrderFixture.confirm price goods 1101 and 1105, and passes the parsed ConfirmOrderInfo to the
 * screen in its intent. The screen's sections sit in one RecyclerView, with the address at
 * position 0, the pay methods at 1, goods from 3 and the remark at 6; row and text reach them
 * there. Choosing a pay method sends a request to the server. Each test then waits for the total
 * or the pay type to follow, pays, and checks where the screen navigates and, through latestOrder,
 * what the backend recorded.
 */
package com.eltatro.cvs.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.member.BindMemberPhoneActivity;
import com.eltatro.cvs.module.mine.order.OrderListActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.OrderFixture;
import unnamed.AppSession;
import unnamed.SharedPrefs;

/** Checking out a confirmed cart: card pay, a third-party payer that answers unpaid, no card. */
@RunWith(RobolectricTestRunner.class)
public class CreateBillActivityTest {
    private String token;
    private CreateBillActivity bill;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        // The screen needs a nearby store in the app session, so one with id 1 is set before any
        // screen opens.
        NearbyStore store = new NearbyStore();
        store.setId(1);
        AppSession.getInstance().getNearbyInfo().setStore(store);
    }

    /**
     * open does not make the user a member. The card tests call OrderFixture.member afterwards,
     * and the no-card test leaves that out.
     */
    private void open(String mobile) {
        token = OrderFixture.user(mobile);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        ConfirmOrderInfo info = JSON.parseObject(OrderFixture.confirm(token, "1101", "1105"), ConfirmOrderInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateBillActivity.class)
                .putExtra(CreateBillActivity.TAG_ORDER_DETAIL, info);
        bill = Robolectric.buildActivity(CreateBillActivity.class, intent).setup().get();
    }

    /**
     * Unspecified measure specs and a 4000 px tall layout let the RecyclerView bind every row at
     * once, so a holder exists for each position the tests use, up to 6.
     */
    private View row(int position) {
        RecyclerView list = (RecyclerView) bill.findViewById(R.id.recycler_bill);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private String total() {
        return ((TextView) bill.findViewById(R.id.tv_money_sum)).getText().toString();
    }

    /**
     * Takes the first entry of page 1 of the user's order list of type 0 and fetches its detail.
     * Each test places one order, so that entry is the order just paid or left unpaid.
     */
    private JSONObject latestOrder() {
        JSONObject list = (JSONObject) JSON.toJSON(OrderFixture.call("order_shop/list", token, "type", "0", "page", "1"));
        return OrderFixture.detail(token, list.getJSONArray("list").getJSONObject(0).getString("order_no"))
                .getJSONObject("order");
    }

    @Test
    public void memberCardPaysAndTheSuccessScreenOpensTheOrdersToShip() {
        open("13730000001");
        OrderFixture.member(token, "13730000001");
        assertEquals("Room 1", text(0, R.id.tv_address));
        assertEquals("Spring Water 550ml", text(3, R.id.tv_goods_name));
        assertEquals("13.50", total());

        // The card price takes the total from 13.50 to 12.80 only once the server answers, hence
        // the wait.
        row(1).findViewById(R.id.rlay_member_pay).performClick();
        Net.await(() -> total().equals("12.80"));
        ((EditText) row(6).findViewById(R.id.edit_remark)).setText("ring twice");
        // The password popup shows the card amount. The test only sets six digits and clicks
        // nothing more, so entering the password submits the payment.
        bill.findViewById(R.id.tv_to_pay).performClick();
        Net.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("¥12.80", ((TextView) popup.getContentView().findViewById(R.id.tv_pay_amount)).getText().toString());
        ((EditText) popup.getContentView().findViewById(R.id.edit_pay_password)).setText("123456");
        Net.await(() -> shadowOf(bill).peekNextStartedActivity() != null);

        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = latestOrder();
        assertEquals("待发货", order.getString("status_name"));
        assertEquals("ring twice", order.getString("memo"));
        // 1280 is the 12.80 total in cents.
        assertEquals(1280, order.getIntValue("actual_cost"));

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        // The success screen's orders link opens the order list on tab "2", where paid orders wait
        // to ship.
        success.findViewById(R.id.tv_to_order).performClick();
        Intent orders = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("2", orders.getStringExtra("selectId"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        open("13730000002");
        row(1).findViewById(R.id.rlay_zfb_pay).performClick();
        // Nothing on screen changes when the server accepts Alipay: wait for the screen's pay type.
        Net.await(() -> CreateBillActivity.PayType.Zfb.equals(ReflectionHelpers.getField(bill, "payType")));
        // The test payer answers unpaid, so the screen opens the order list on the unpaid tab "1",
        // shows the cancel toast, and the order stays unpaid.
        bill.findViewById(R.id.tv_to_pay).performClick();
        Net.await(() -> shadowOf(bill).peekNextStartedActivity() != null);

        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("selectId"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", latestOrder().getString("status_name"));
    }

    @Test
    public void choosingTheCardWithoutOneOffersToBindACard() {
        open("13730000003");
        // Without a member card, choosing the card opens a dialog. The wait also checks for the
        // right button because the dialog's content may appear after the dialog itself.
        row(1).findViewById(R.id.rlay_member_pay).performClick();
        Net.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_button) != null);

        assertEquals("13.50", total());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您未绑定爱便利会员，请绑定后再支付",
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        // The right button leads to binding a card, and the total stays at 13.50.
        dialog.findViewById(R.id.alert_right_button).performClick();
        assertEquals(BindMemberPhoneActivity.class.getName(),
                shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPayMethodChangeTheServerFailsIsShownAndUndone() throws Exception {
        open("13730000004");
        OrderFixture.member(token, "13730000004");
        // failing makes the pay-method endpoint fail until the try block closes. The screen shows
        // the load-failure toast, then unchecks the card and keeps the old total.
        try (AutoCloseable down = OrderFixture.failing("order_shop/changepaymethod")) {
            row(1).findViewById(R.id.rlay_member_pay).performClick();
            Net.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        }

        assertFalse(((CheckedTextView) row(1).findViewById(R.id.ctv_member_pay)).isChecked());
        assertEquals("13.50", total());
    }
}
