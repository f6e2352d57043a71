/*
 * Drives the cart, both as the cart tab of HomeActivity and as CartActivity, against a backend
 * that OrderFixture calls directly with a user's token. Each test sets up its user and cart on the
 * server first, then opens a screen and checks the rows, the pay bar, edit mode or invalid goods.
 * It then reads the server cart back to confirm each change was saved. Rows are found by adapter
 * position: 0 is the address, 1 the store, and goods start at 2.
 */
package com.eltatro.cvs.module.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Dialog;

import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.NearbyLocation;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.pay.CreateBillActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.OrderFixture;
import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** The cart tab: rows, quantities, selection, the pay bar, edit mode and invalid goods. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    /**
     * The current user's token, set by user() or by the test itself; serverCart reads the cart
     * with it.
     */
    private String token;
    /**
     * Either a HomeActivity or a CartActivity, whichever the test opened; every view helper reads
     * from it.
     */
    private android.support.v4.app.FragmentActivity host;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        // Store 1, named Riverside Store, becomes the nearby store that row 1 shows.
        Users.nearStore(1).setName("Riverside Store");
    }

    @After
    public void tearDown() {
        // AppDataManager is a singleton that keeps its values across tests, so the nearby info,
        // the selected address and the cart count are reset here.
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
        AppDataManager.getInstance().setSelectedAddress(null);
        AppDataManager.getInstance().setCartCount(0);
    }

    /** A phone user (with one address, chosen as the delivery address) and a cart. */
    private void user(String mobile, String... specs) {
        // The token is saved as DeviceToken so that the screens act as this user. Each spec is
        // added to store 1 with quantity 1.
        token = OrderFixture.user(mobile);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        for (String spec : specs) {
            OrderFixture.call("cart/add", token, "store_id", "1", "store_goods_spec_id", spec, "quantity", "1");
        }
        // The first saved address is converted through JSON into a MyAddress, so address/list must
        // return at least one entry.
        JSONObject saved = ((JSONArray) com.alibaba.fastjson.JSON.toJSON(
                OrderFixture.call("address/list", token, "store_id", "1"))).getJSONObject(0);
        MyAddress address = saved.toJavaObject(MyAddress.class);
        // Marked as having a stable id; the last test clears this flag to cover an address chosen
        // before the phone login.
        address.setIdIsStable(true);
        AppDataManager.getInstance().setSelectedAddress(address);
    }

    private void openHomeCart() {
        host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The cart tab is opened by tapping it, and the wait ends once the adapter has any item.
        click(host.findViewById(R.id.tab_shopping_cart));
        Net.await(() -> list().getAdapter().getItemCount() > 0);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, so callers can read the result
        // right after the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return (RecyclerView) host.findViewById(R.id.recycler_cart);
    }

    private View row(int position) {
        RecyclerView list = list();
        // Measuring and then laying out at 480 by 4000 px attaches the rows, because
        // findViewHolderForAdapterPosition finds only laid-out holders. A position that is not
        // laid out would give a null holder and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private String bar(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private JSONArray serverCart(String key) {
        // Reads the server cart for store 1. Under the key list are the valid goods, and under
        // invalid the invalid ones.
        return ((JSONObject) OrderFixture.call("cart/list", token, "store_id", "1")).getJSONArray(key);
    }

    @Test
    public void theCartShowsAddressStoreAndGoodsAndSumsTheSelection() {
        user("13790000001", "1108", "1101");
        openHomeCart();
        assertEquals("Room 1", text(0, R.id.tv_address));
        assertEquals("Ann", text(0, R.id.tv_name));
        assertEquals("Riverside Store", text(1, R.id.tv_store_name));
        assertEquals("Tissue Pack", text(2, R.id.tv_goods_name));
        assertEquals("年卡会员价:¥14.50", text(2, R.id.tv_vip_price));
        assertEquals("售价:¥15.90", text(2, R.id.tv_price));
        assertEquals("0.00", bar(R.id.tv_money_sum));

        // Select all: 15.90 + 2.00 stays under the 20 minimum.
        click(host.findViewById(R.id.ctv_bv_pay_all));
        // 20 minus 17.90 leaves the 2.10 shortfall that the pay button shows, and the button stays
        // disabled.
        assertEquals("17.90", bar(R.id.tv_money_sum));
        assertEquals("差¥2.10配送", bar(R.id.tv_to_pay));
        assertFalse(host.findViewById(R.id.tv_to_pay).isEnabled());

        // One more tissue pack: saved on the server, the total passes 20.
        click(row(2).findViewById(R.id.button_add));
        // 2 × 15.90 + 2.00 = 33.80. The button reads 结算(2) while three units are in the cart, so
        // it counts selected rows, not units.
        Net.await(() -> bar(R.id.tv_money_sum).equals("33.80"));
        assertEquals("结算(2)", bar(R.id.tv_to_pay));
        assertTrue(host.findViewById(R.id.tv_to_pay).isEnabled());
        assertEquals("2", serverCart("list").getJSONObject(0).getString("quantity"));

        // Down again, then only the water selected.
        click(row(2).findViewById(R.id.button_sub));
        Net.await(() -> bar(R.id.tv_money_sum).equals("17.90"));
        assertEquals("1", serverCart("list").getJSONObject(0).getString("quantity"));
        click(row(2).findViewById(R.id.llay_ctv));
        assertEquals("2.00", bar(R.id.tv_money_sum));
        // Once any row is unselected, select-all shows as unchecked.
        assertFalse(((android.widget.CheckedTextView) host.findViewById(R.id.ctv_bv_pay_all)).isChecked());
    }

    @Test
    public void editModeDeletesTheSelectedGoods() {
        user("13790000002", "1101", "1102", "1103");
        openHomeCart();
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) host.findViewById(R.id.toolbar);
        // The edit action changes its title to 完成, shows the delete bar and hides the pay bar.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", toolbar.getMenu().findItem(R.id.action_edit).getTitle().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.bv_to_delete).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.bottomBar).getVisibility());

        // Rows 2 and 4 are the first and last of the three goods. Deleting them leaves three
        // items: the address, the store and the water.
        click(row(2).findViewById(R.id.llay_ctv));
        click(row(4).findViewById(R.id.llay_ctv));
        assertEquals("删除(2)", bar(R.id.tv_to_delete));
        click(host.findViewById(R.id.tv_to_delete));
        Net.await(() -> list().getAdapter().getItemCount() == 3);
        assertEquals("Mineral Water 1.5L", text(2, R.id.tv_goods_name));
        assertEquals(1, serverCart("list").size());
        assertEquals("Mineral Water 1.5L", serverCart("list").getJSONObject(0).getString("goods_name"));

        // Select all in edit mode, delete: the cart is empty.
        click(host.findViewById(R.id.ctv_bv_delete_all));
        assertEquals("删除(1)", bar(R.id.tv_to_delete));
        click(host.findViewById(R.id.tv_to_delete));
        // Emptying the cart must also hide bv_frame and bring back the pay bar.
        Net.await(() -> serverCart("list").isEmpty() && host.findViewById(R.id.bv_frame).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.bottomBar).getVisibility());
    }

    @Test
    public void invalidGoodsAreClearedOneByOneOrAll() {
        // Goods of the other store are invalid in this store's cart.
        user("13790000003", "1101", "2101", "2103", "2105");
        openHomeCart();
        // Row 2 holds the only valid good and row 3 the invalid header with its clear-all button.
        // Rows 4 to 6 hold the three invalid goods, seven items in all.
        assertEquals("Spring Water 550ml", text(2, R.id.tv_goods_name));
        assertEquals("Orange Juice 1L", text(5, R.id.tv_goods_name));
        assertEquals(3, serverCart("invalid").size());

        // Clearing row 5 alone leaves six items, and two invalid goods on the server.
        click(row(5).findViewById(R.id.ctvClear));
        Net.await(() -> serverCart("invalid").size() == 2 && list().getAdapter().getItemCount() == 6);
        assertEquals("Potato Chips Salted", text(5, R.id.tv_goods_name));

        // Clear all takes the rows left, not the one cleared before.
        click(row(3).findViewById(R.id.tv_invalid_clear));
        // Clear-all leaves three items: the address, the store and the valid good, which stays on
        // the server.
        Net.await(() -> serverCart("invalid").isEmpty() && list().getAdapter().getItemCount() == 3);
        assertEquals(1, serverCart("list").size());
    }

    private void openCartActivity() {
        // CartActivity shows the cart on its own, with the same view ids that the tab uses.
        host = Robolectric.buildActivity(CartActivity.class).setup().get();
        Net.await(() -> list().getAdapter().getItemCount() > 0);
    }

    /** Selects all goods and taps the pay button (its total is over the minimum). */
    private void pay() {
        click(host.findViewById(R.id.ctv_bv_pay_all));
        // If the total were under the minimum, the pay button would be disabled and the tap below
        // would do nothing, so the callers' checks depend on this assert.
        assertTrue(host.findViewById(R.id.tv_to_pay).isEnabled());
        click(host.findViewById(R.id.tv_to_pay));
    }

    @Test
    public void checkingOutConfirmsTheSelectedGoodsAndOpensTheBill() {
        user("13790000004", "1108", "1101", "1107");
        openCartActivity();
        // Selecting rows 4 and 2 picks two of the three goods. The bill must carry exactly those
        // two and a goods fee of 2790.
        click(row(4).findViewById(R.id.llay_ctv));
        click(row(2).findViewById(R.id.llay_ctv));
        assertEquals("结算(2)", bar(R.id.tv_to_pay));
        click(host.findViewById(R.id.tv_to_pay));
        // The wait ends when an activity start has been recorded. peekNextStartedActivity leaves
        // that start for the next line to read.
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent bill = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateBillActivity.class.getName(), bill.getComponent().getClassName());
        ConfirmOrderInfo info = (ConfirmOrderInfo) bill.getSerializableExtra(CreateBillActivity.TAG_ORDER_DETAIL);
        assertEquals("Room 1", info.getAddress().getAddress());
        assertEquals(2, info.getOrder_goods_list().size());
        assertEquals(2790, info.getOrder().getGoods_fee());
    }

    @Test
    public void checkingOutWithoutAPhoneLoginOffersTheLogin() {
        // A device-uuid login gives a token with no phone number, so checkout asks for the login
        // in a dialog.
        token = ((JSONObject) OrderFixture.call("user/login", null, "type", "device-uuid",
                "device-uuid", "cart-i15a-1")).getString("token");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        OrderFixture.call("cart/add", token, "store_id", "1", "store_goods_spec_id", "1108", "quantity", "2");
        openCartActivity();
        pay();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲，首先要登录才能下单哦！", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        click(dialog.findViewById(R.id.alert_right_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkingOutWithoutAnAddressAsksForOneFromTheAddressList() {
        String mobile = "13790000005";
        // This user is created through the shop helper and has no address, so row 0 is filled only
        // from the nearby location's formatted address.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", Net.backend().shop().signIn(mobile));
        Net.backend().shop().putInCart(mobile, 1108, 2);
        NearbyLocation location = new NearbyLocation();
        location.setFormatted_address("12 Riverside Road");
        AppDataManager.getInstance().getNearby().setLocation(location);
        openCartActivity();
        assertEquals("12 Riverside Road", text(0, R.id.tv_address));
        assertEquals("！请您补全收货地址", text(0, R.id.tv_name));

        pay();
        // Paying without an address shows a toast and starts nothing. Tapping the address row then
        // opens the address list.
        assertEquals("请补全您的收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        click(row(0));
        assertEquals(MyAddrListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuantityCannotGoBelowOne() {
        user("13790000006", "1101");
        openHomeCart();
        // At quantity 1 the subtract button shows a toast and changes neither the row nor the
        // server.
        click(row(2).findViewById(R.id.button_sub));
        assertEquals("不能再减了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row(2).findViewById(R.id.text_count)).getText().toString());
        assertEquals("1", serverCart("list").getJSONObject(0).getString("quantity"));
    }

    @Test
    public void anAddressChosenBeforeThePhoneLoginIsConvertedThenConfirmed() {
        user("13790000007", "1108", "1107");
        // Marks the selected address as one chosen before the phone login. Paying must convert it,
        // after which its id is stable again and the bill opens.
        AppDataManager.getInstance().getMyAddress().setIdIsStable(false);
        openCartActivity();
        pay();
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(CreateBillActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppDataManager.getInstance().getMyAddress().getIdIsStable());
    }
}
