/*
 * Tests of the goods details screen. review builds another user who buys, receives and reviews a
 * goods, so the screen has reviews to show. signIn stores a token under DeviceToken, and open
 * starts the screen with a CategoyGoodsBean that carries only the id. page finds a fragment's view
 * by type, because the info and reviews pages are fragments. Tests cover the shown fields and
 * adding a chosen quantity to the cart, review filters and image preview, collecting and
 * uncollecting, and a login prompt for a device-only user.
 */
package com.eltatro.cvs.module.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.imagepage.ImagePageActivity;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.cart.CartActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.OrderFixture;
import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** A goods' details: what it shows, the cart, its reviews and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailsActivityTest {
    /**
     * Set by open, which each test calls after any review setup and sign-in.
     */
    private GoodDetailsActivity details;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        Users.nearStore(1);
        AppDataManager.getInstance().setCartCount(0);
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
        AppDataManager.getInstance().setCartCount(0);
    }

    /** A user who bought the goods (store 1 spec id) and reviewed it. */
    private static void review(String mobile, String spec, int rate, String comment, String... images) {
        // The calls run in this order on the number from paidOrder: pay, ship, sign, then
        // evaluate.
        String token = OrderFixture.user(mobile);
        OrderFixture.member(token, mobile);
        String orderNo = OrderFixture.paidOrder(token, spec);
        Net.backend().shop().ship(orderNo);
        OrderFixture.call("order_shop/sign", token, "order_no", orderNo);
        // The single review line uses the spec parsed as an int ("1107" becomes 1107) and is sent
        // as a JSON string. The rate is sent as a string.
        JSONObject line = new JSONObject();
        line.put("id", Integer.parseInt(spec));
        line.put("comment", comment);
        line.put("image_list", Arrays.asList(images));
        OrderFixture.call("order_shop/evaluate", token, "order_no", orderNo, "rate_entirety", "" + rate,
                "order_goods_list", JSON.toJSONString(Collections.singletonList(line)));
    }

    private String signIn(String mobile) {
        String token = Net.backend().shop().signIn(mobile);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        return token;
    }

    /**
     * Only the id is set, so the test waits for the other fields to appear.
     */
    private void open(int specId) {
        CategoyGoodsBean goods = new CategoyGoodsBean();
        goods.setId(specId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailsActivity.class).putExtra("goodsInfo", goods);
        details = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of the given type, or null before it is added, which is why the
     * awaits check for null first.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDetailsShowTheGoodsAndAddTheChosenQuantityToTheCart() {
        // The reviewer (0021) differs from the viewer (0020); the review shows the reviewer's
        // masked phone.
        review("13780000021", "1107", 4, "crunchy");
        String token = signIn("13780000020");
        open(1107);
        Net.await(() -> page(GoodsDetailsFragment.class) != null
                && text(page(GoodsDetailsFragment.class), R.id.tv_sales).startsWith("销量"));
        View info = page(GoodsDetailsFragment.class);
        assertEquals("Butter Biscuits", text(details.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("Butter Biscuits", text(info, R.id.tv_goodsname));
        assertEquals("年卡会员价：￥11.00", text(info, R.id.tv_memberprice));
        assertEquals("售价：￥12.00", text(info, R.id.tv_price));
        assertEquals("品牌：Oven", text(info, R.id.tv_brand));
        assertEquals("规格：200g", text(info, R.id.tv_spec));
        assertEquals("销量:25", text(info, R.id.tv_sales));
        assertEquals("crunchy", text(info, R.id.tv_dseatils_pj));
        assertEquals("137****0021", text(info, R.id.tv_dseatils_phone));
        // The banner's ViewPager is the first child of goodsdsetils_Banner, with one image.
        ViewPager banner = (ViewPager) ((ViewGroup) info.findViewById(R.id.goodsdsetils_Banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals(1, ((ListView) info.findViewById(R.id.lv_goodsimg)).getAdapter().getCount());
        // With a cart count of 0 the red dot is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_red_dot).getVisibility());

        // Two plus taps and one minus give 2, so the quantity starts at 1 (1+1+1-1).
        click(details.findViewById(R.id.dsetails_add_num));
        click(details.findViewById(R.id.dsetails_add_num));
        click(details.findViewById(R.id.dsetails_subtract_num));
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.dsetails_num));
        // Adding sends that quantity: the dot shows "2", and the cart/list from the fixture holds
        // quantity 2.
        click(details.findViewById(R.id.rlay_add));
        Net.await(() -> details.findViewById(R.id.tv_red_dot).getVisibility() == View.VISIBLE);
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tv_red_dot));
        assertEquals("添加购物车成功！", ShadowToast.getTextOfLatestToast());
        JSONObject cart = (JSONObject) JSON.toJSON(OrderFixture.call("cart/list", token, "store_id", "1"));
        assertEquals(2, cart.getJSONArray("list").getJSONObject(0).getIntValue("quantity"));

        click(details.findViewById(R.id.rlay_cart));
        assertEquals(CartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // "More reviews" switches the pager to page 1, the reviews page.
        click(info.findViewById(R.id.rele_more_pj));
        assertEquals(1, ((ViewPager) details.findViewById(R.id.myViewPager)).getCurrentItem());
    }

    /**
     * Joins each review's comment with commas by rendering rows through the adapter, and returns
     * null until the adapter is set.
     */
    private String reviews() {
        ListView list = (ListView) page(GoodsAssessFragment.class).findViewById(R.id.lv_evaluate);
        if (list.getAdapter() == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), R.id.tv_dseatils_pj));
        }
        return out.toString();
    }

    /**
     * Counts, out of five, the stars whose drawable was created from img_evaluate_b.
     */
    private static int stars(View row) {
        int lit = 0;
        for (int id : new int[]{R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5}) {
            ImageView star = (ImageView) row.findViewById(id);
            lit += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.img_evaluate_b ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void theReviewsFilterAndAnImageOpensThePreview() {
        // Three reviews rated 5, 2 and 4; only the first has an image.
        review("13780000022", "1108", 5, "soft", "img/review_1108.png");
        review("13780000023", "1108", 2, "thin");
        review("13780000024", "1108", 4, "good value");
        signIn("13780000025");
        open(1108);
        click(details.findViewById(R.id.pingjia));
        Net.await(() -> page(GoodsAssessFragment.class) != null && "soft,thin,good value".equals(reviews()));
        View assess = page(GoodsAssessFragment.class);
        ListView all = (ListView) assess.findViewById(R.id.lv_evaluate);
        View row = all.getAdapter().getView(0, null, all);
        assertEquals(5, stars(row));
        // The list hands the row back for the next review: it shows that review's stars only.
        assertEquals(2, stars(all.getAdapter().getView(1, row, all)));
        // The good-reputation filter keeps rates 5 and 4, and the with-image filter then keeps
        // only "soft".
        click(assess.findViewById(R.id.rela_goodrepu_evaluate));
        Net.await(() -> "soft,good value".equals(reviews()));
        click(assess.findViewById(R.id.rela_haveimg_evaluate));
        Net.await(() -> "soft".equals(reviews()));

        ListView list = (ListView) assess.findViewById(R.id.lv_evaluate);
        // The first row's image grid has one cell. Tapping it opens the preview, which is then
        // built from that intent and shows "1/1".
        AdapterView<?> images = (AdapterView<?>) list.getAdapter().getView(0, null, list).findViewById(R.id.igv_evaluate);
        assertEquals(1, images.getAdapter().getCount());
        click(images.getAdapter().getView(0, null, images).findViewById(R.id.img_evaluate));
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePageActivity.class.getName(), preview.getComponent().getClassName());
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class, preview).setup().get();
        assertEquals("1/1", text(page.getWindow().getDecorView(), R.id.tv_image_index));
    }

    private JSONArray collected(String token) {
        return (JSONArray) JSON.toJSON(OrderFixture.call("collect/goodslist", token));
    }

    @Test
    public void aPhoneUserCollectsAndUncollectsTheGoods() {
        String token = signIn("13780000026");
        open(1106);
        CheckedTextView star = (CheckedTextView) details.findViewById(R.id.img_collect);
        // The name is awaited so loading has finished before the star's first state is checked.
        Net.await(() -> "Potato Chips BBQ".equals(text(details.getWindow().getDecorView(), R.id.tv_name)));
        assertFalse(star.isChecked());

        // The first tap checks the star and adds the goods to the collect list. The second
        // unchecks it and empties the list.
        click(details.findViewById(R.id.rlay_collect));
        Net.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(star.isChecked());
        assertEquals("Potato Chips BBQ", collected(token).getJSONObject(0).getString("name"));

        click(details.findViewById(R.id.rlay_collect));
        Net.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(star.isChecked());
        assertEquals(0, collected(token).size());
    }

    @Test
    public void withoutAPhoneLoginCollectingAsksToLogIn() {
        // This token comes from a device-uuid login with no phone. Collecting then opens a login
        // dialog, its right button opens LoginActivity, and the star stays unchecked.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", ((JSONObject) OrderFixture.call("user/login",
                null, "type", "device-uuid", "device-uuid", "i14b-details-device")).getString("token"));
        open(1106);
        click(details.findViewById(R.id.rlay_collect));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("亲，首先要登录哦！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((CheckedTextView) details.findViewById(R.id.img_collect)).isChecked());
    }
}
