/*
 * Robolectric tests of the goods screen for one subcategory. setUp signs in a fixed phone, stores
 * its token under DeviceToken, places the user near store 1 and zeroes the cart count. open then
 * starts the screen with the extras the category tab sends, and names reads each grid cell's name
 * after a fixed layout. One test walks the sort tabs, the sibling tabs and the sibling popup; the
 * other adds an item to the cart and opens a goods' details. tearDown resets the nearby info.
 */
package com.eltatro.cvs.module.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** Goods of a subcategory: the grid, switching siblings, the sort orders, "+", the details. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryActivityTest {
    /**
     * Each test signs in with this number before the screen opens.
     */
    private static final String PHONE = "13770000501";
    private GoodsCategoryActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", Net.backend().shop().signIn(PHONE));
        Users.nearStore(1);
        AppDataManager.getInstance().setCartCount(0);
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
    }

    /**
     * Builds a subcategory entry that carries only an id and a name.
     */
    private static ClassifyBean.ChildrenBean child(int id, String name) {
        ClassifyBean.ChildrenBean c = new ClassifyBean.ChildrenBean();
        c.setId(id);
        c.setName(name);
        return c;
    }

    /** Opened as the category tab opens it for the first child of "Drinks". */
    private void open() {
        // The siblings are Water (11) and Juice (12). categoyId "11" and position "0" select
        // Water, with every extra passed as a string except the list.
        ArrayList<ClassifyBean.ChildrenBean> drinks = new ArrayList<>();
        drinks.add(child(11, "Water"));
        drinks.add(child(12, "Juice"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCategoryActivity.class)
                .putExtra("categoyId", "11").putExtra("infoList", drinks).putExtra("position", "0");
        screen = Robolectric.buildActivity(GoodsCategoryActivity.class, intent).setup().get();
        grid = (GridView) screen.findViewById(R.id.grid_categorygoods);
    }

    /**
     * The exact 480 by 2000 layout is tall enough to give every cell of these short lists a child
     * view. Each cell contributes its name plus "|", for example "Spring Water 550ml|Mineral Water
     * 1.5L|".
     */
    private String names() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_categoy_name)).getText()).append('|');
        }
        return out.toString();
    }

    /**
     * The match must be exact, including the order and the trailing "|".
     */
    private void awaitNames(String expected) {
        Net.await(() -> names().equals(expected));
    }

    /**
     * Idling the main looper after the click runs whatever the click posted before the test checks
     * the result.
     */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGridSwitchesSiblingsAndSortsBothWays() {
        open();
        awaitNames("Spring Water 550ml|Mineral Water 1.5L|");
        // The first cell shows both the member price and the regular price.
        assertEquals("年卡价:￥1.80", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cotegoy_vip)).getText().toString());
        assertEquals("￥2.00", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_categoy_price)).getText().toString());

        String springFirst = "Spring Water 550ml|Mineral Water 1.5L|";
        String mineralFirst = "Mineral Water 1.5L|Spring Water 550ml|";
        // A sort tab's first tap shows Spring first and every repeat tap turns the order round.
        // From the second price tap on, each tap changes the order shown, so each wait is for that
        // tap's answer.
        for (int sort : new int[]{R.id.chech_price_sort, R.id.chech_sales_sort}) {
            for (int taps = 1; taps <= 4; taps++) {
                tap(sort);
                awaitNames(taps % 2 == 1 ? springFirst : mineralFirst);
            }
        }
        // After both sort tabs, the synthesize tab brings back the Spring-first order.
        tap(R.id.chech_synthesize_sort);
        awaitNames(springFirst);

        // The indicator's first child is the tab strip, and its child 1 is the Juice tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.singleTab_scrollIndicatorView)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        awaitNames("Orange Juice 1L|Apple Juice 300ml|");

        tap(R.id.img_googsdown);
        // The popup opened by img_googsdown is read from the screen's private categoryPopup field.
        PopupWindow popup = ReflectionHelpers.getField(screen, "categoryPopup");
        assertTrue(popup.isShowing());
        GridView siblings = (GridView) popup.getContentView().findViewById(R.id.categoy_grid);
        // Choosing sibling 0 in the popup goes back to Water.
        siblings.performItemClick(null, 0, 0);
        awaitNames("Spring Water 550ml|Mineral Water 1.5L|");
    }

    @Test
    public void plusAddsOneToTheCartAndAGoodsOpensItsDetails() {
        open();
        awaitNames("Spring Water 550ml|Mineral Water 1.5L|");
        // The plus on cell 1 is expected to raise the cart count from 0 to 1.
        grid.getChildAt(1).findViewById(R.id.img_add).performClick();
        Net.await(() -> AppDataManager.getInstance().getCartCount() == 1);
        // This moves the main looper clock on by one second, so delayed tasks due by then run
        // before the toast check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("成功添加到购物车"));

        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Cell 1 is expected to carry goods id 1102 to the details screen.
        assertEquals(1102, ((CategoyGoodsBean) next.getSerializableExtra("goodsInfo")).getId());
    }
}
