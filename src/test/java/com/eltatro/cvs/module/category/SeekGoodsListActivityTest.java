/*
 * Tests of the search results screen for store 1. open starts it with the keyword in seek_call.
 * names renders every adapter item through getView with no recycled view and joins "name price"
 * pairs with commas, returning null until an adapter is set. showsAfter clicks a control and waits
 * for a new adapter that shows the expected text. One test walks price and sales orders and a new
 * keyword; the other checks the empty view and its button that finishes the screen.
 */
package com.eltatro.cvs.module.category;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** Search results: the store's goods matching the keyword in the chosen order; no match. */
@RunWith(RobolectricTestRunner.class)
public class SeekGoodsListActivityTest {
    private SeekGoodsListActivity list;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        Users.nearStore(1);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", Net.backend().shop().signIn("13780000011"));
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
    }

    private void open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekGoodsListActivity.class)
                .putExtra("seek_call", keyword);
        list = Robolectric.buildActivity(SeekGoodsListActivity.class, intent).setup().get();
    }

    /**
     * Reading the adapter instead of laid-out children counts every item whatever the screen size.
     */
    private String names() {
        GridView grid = (GridView) list.findViewById(R.id.grid_seekgoods);
        // A null adapter means no answer has arrived yet, and the awaits treat it as not matching.
        if (grid.getAdapter() == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.append(i == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.tv_categoy_name)).getText())
                    .append(' ').append(((TextView) cell.findViewById(R.id.tv_categoy_price)).getText());
        }
        return out.toString();
    }

    /** Each answer sets a new adapter: the click's own answer is awaited, even where the order stays. */
    private void showsAfter(int click, String expected) {
        // The old adapter is captured before the click and compared by identity. A list that
        // already shows the expected order therefore cannot pass the wait before the click's own
        // answer arrives.
        Object before = ((GridView) list.findViewById(R.id.grid_seekgoods)).getAdapter();
        list.findViewById(click).performClick();
        ShadowLooper.idleMainLooper();
        Net.await(() -> ((GridView) list.findViewById(R.id.grid_seekgoods)).getAdapter() != before && expected.equals(names()));
    }

    @Test
    public void theMatchingGoodsComeInTheChosenOrderAndANewKeywordSearchesAgain() {
        open("juice");
        // The first answer lists Orange Juice at 9.90 before Apple Juice at 5.50.
        Net.await(() -> "Orange Juice 1L ￥9.90,Apple Juice 300ml ￥5.50".equals(names()));
        // The first price tap sorts ascending (5.50 before 9.90), and the second sorts descending.
        showsAfter(R.id.tv_chech_price_sort_list, "Apple Juice 300ml ￥5.50,Orange Juice 1L ￥9.90");
        showsAfter(R.id.tv_chech_price_sort_list, "Orange Juice 1L ￥9.90,Apple Juice 300ml ￥5.50");
        // A third tap turns the arrows back to ascending, and so the list.
        showsAfter(R.id.tv_chech_price_sort_list, "Apple Juice 300ml ￥5.50,Orange Juice 1L ￥9.90");
        // After the third tap the ascending arrow is checked.
        assertEquals(true, ((CheckedTextView) list.findViewById(R.id.img_sort_gray_list_a)).isChecked());
        // The sales tap keeps Apple first.
        showsAfter(R.id.tv_chech_sales_sort_list, "Apple Juice 300ml ￥5.50,Orange Juice 1L ￥9.90");

        ((EditText) list.findViewById(R.id.ed_seekgoodlist)).setText("water");
        // This control searches the newly typed keyword.
        showsAfter(R.id.rela_seekgoodslist, "Spring Water 550ml ￥2.00,Mineral Water 1.5L ￥4.50");
        // Sales again (ascending now) re-queries the new keyword; once more, descending.
        showsAfter(R.id.tv_chech_sales_sort_list, "Mineral Water 1.5L ￥4.50,Spring Water 550ml ￥2.00");
        showsAfter(R.id.tv_chech_sales_sort_list, "Spring Water 550ml ￥2.00,Mineral Water 1.5L ￥4.50");
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        open("caviar");
        // With no match, rela_nogoods shows and the grid is gone; btn_seekelse then finishes the
        // screen.
        Net.await(() -> list.findViewById(R.id.rela_nogoods).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.grid_seekgoods).getVisibility());
        list.findViewById(R.id.btn_seekelse).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, list.isFinishing());
    }
}
