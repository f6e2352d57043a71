/*
 * Drives the collected-goods screen against the test backend. setUp fixes the nearby store, and
 * open seeds a user who has collected three goods and then builds the screen. The row, click and
 * tapRow helpers lay out the grid and run the main looper, so each assertion sees the result of
 * the action before it. One test checks the listing, add-to-cart, the details intent and the
 * invalid-good toast. The other deletes in edit mode and reads the backend's collection back
 * through collected after each delete.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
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

import java.util.ArrayList;
import java.util.List;

import backend.OrderFixture;
import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** The collected goods of the store: add to cart, details, and deleting in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class CollectGoodsActivityTest {
    /**
     * The user's token, kept so collected can ask the backend for this same user's collection
     * after the screen has changed it.
     */
    private String token;
    private CollectGoodsActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        NearbyStore store = new NearbyStore();
        store.setId(1);
        // The store lives in the app-wide AppDataManager singleton, so it is set before each test
        // and before any screen is built.
        AppDataManager.getInstance().getNearbyInfo().setStore(store);
    }

    /** The user has collected two goods of store 1 and one of store 2, and opens the collections. */
    private void open(String mobile) {
        token = OrderFixture.user(mobile);
        // Stored before the activity is built, so the screen's first list request runs as this
        // user.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        for (String spec : new String[]{"1101", "1102", "2103"}) {
            // Specs 1101, 1102 and 2103 are collected with type "1" before the screen exists, so
            // its first load returns all three; per the javadoc, the last one belongs to store 2.
            OrderFixture.call("collect/goods", token, "store_goods_spec_id", spec, "type", "1");
        }
        screen = Robolectric.buildActivity(CollectGoodsActivity.class).setup().get();
        grid = (GridView) screen.findViewById(R.id.grid_collectGoods);
        // The list arrives asynchronously, so no row is read until the adapter holds all three
        // goods.
        Net.await(() -> grid.getAdapter().getCount() == 3);
    }

    private View row(int position) {
        // Measuring and laying out in a 480 by 4000 box makes the grid create a child for every
        // row, so the child index equals the adapter position; without a layout, getChildAt finds
        // no children.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        return grid.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the test asserts anything.
        ShadowLooper.idleMainLooper();
    }

    private void tapRow(int position) {
        // In normal mode this opens details or shows a toast; in edit mode the same tap toggles
        // the row's check box.
        grid.performItemClick(row(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the delete dialog and waits for the list to come back with this many goods. */
    private void confirmDelete(int remaining) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button confirms the delete; the wait then covers both the delete and
        // the reload that follows it.
        click(dialog.findViewById(R.id.alert_right_button));
        Net.await(() -> grid.getAdapter().getCount() == remaining);
    }

    private List<Integer> collected() {
        List<Integer> ids = new ArrayList<>();
        // Serialising whatever the fixture returns and parsing it again yields a JSONArray of
        // objects; their "id" fields are collected in the order the backend lists them.
        for (Object o : JSON.parseArray(JSON.toJSONString(OrderFixture.call("collect/goodslist", token, "store_id", "1")))) {
            ids.add(((JSONObject) o).getIntValue("id"));
        }
        return ids;
    }

    @Test
    public void listsTheCollectionAddsToCartAndOpensDetails() {
        open("13701000010");

        assertEquals("商品数量：3", ((TextView) screen.findViewById(R.id.tv_goods_num)).getText().toString());
        assertEquals("Spring Water 550ml", text(0, R.id.item_name));
        assertEquals(View.GONE, row(0).findViewById(R.id.invalid_goods).getVisibility());
        // The first good hides the invalid marker, while the third, spec 2103, shows it.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.invalid_goods).getVisibility());

        click(row(0).findViewById(R.id.collect_addshop));
        Net.await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray cart = ((JSONObject) OrderFixture.call("cart/list", token, "store_id", "1")).getJSONArray("list");
        assertEquals(1, cart.size());
        // One tap adds one unit of spec 1101 to store 1's cart.
        assertEquals(1, cart.getJSONObject(0).getIntValue("quantity"));
        assertTrue(JSON.toJSONString(cart.getJSONObject(0)).contains("1101"));

        tapRow(1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the good as a serialized bean whose id is the spec id, 1102
        // for row 1.
        assertEquals(1102, ((CategoyGoodsBean) details.getSerializableExtra("goodsInfo")).getId());

        tapRow(2);
        assertEquals("无效商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeDeletesTheSelectedTheInvalidAndAll() {
        open("13701000011");
        click(screen.findViewById(R.id.tv_collgoods_bianji));
        // Edit mode shows the check boxes, so the taps below select rows instead of opening
        // details.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.item_cb).getVisibility());

        tapRow(1);
        click(screen.findViewById(R.id.rela_delete));
        confirmDelete(2);
        // Selecting row 1 and deleting removes 1102, which leaves 1101 and 2103 in that order.
        assertEquals(java.util.Arrays.asList(1101, 2103), collected());
        // The good that moved into the deleted one's place is not selected.
        assertFalse(((CheckBox) row(1).findViewById(R.id.item_cb)).isChecked());

        // Deleting the invalid goods removes 2103 without any selection.
        click(screen.findViewById(R.id.rela_delete_invalid));
        confirmDelete(1);
        assertEquals(java.util.Collections.singletonList(1101), collected());

        // Select-all followed by delete empties the collection and hides the have_goods container.
        click(screen.findViewById(R.id.tv_quanxuan));
        click(screen.findViewById(R.id.rela_delete));
        confirmDelete(0);
        assertTrue(collected().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.have_goods).getVisibility());
    }
}
