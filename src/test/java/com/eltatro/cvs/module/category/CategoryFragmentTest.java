/*
 * Robolectric tests of the category tab on the home screen. Each test builds the home activity,
 * sets the selected address in AppDataManager, posts a BusEvent, clicks the category tab and idles
 * the main looper, then keeps the fragment's root view in tab. Tests read that view through texts
 * and selected after forcing a fixed 480 by 800 layout. One test checks the title, the left list's
 * labels and highlight as the right list scrolls, and the screen opened from a grid cell; the
 * other checks the switch-address button. tearDown clears the nearby info and the selected address
 * so the next test starts without either.
 */
package com.eltatro.cvs.module.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.support.Net;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.eltatro.cvs.data.bean.MyAddress;
import unnamed.AppDataManager;
import unnamed.BusEvent;

/** The category tab: the store's categories, the left list following the right, no store. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    /**
     * Both fields are set only by openAt, so every test calls openAt before reading them.
     */
    private HomeActivity home;
    private View tab;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
        AppDataManager.getInstance().setSelectedAddress(null);
    }

    /** Chooses the address as the address list does, then opens the category tab. */
    private void openAt(String text, double lat, double lng) {
        // The activity is fully set up before the address is chosen, so the address and the event
        // arrive at a running screen.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MyAddress.Coordinate c = new MyAddress.Coordinate();
        // Coordinates are stored as strings, so 23.1291 becomes "23.1291".
        c.setLat("" + lat);
        c.setLng("" + lng);
        MyAddress.CoordinateConfig config = new MyAddress.CoordinateConfig();
        config.setGcj02ll(c);
        MyAddress a = new MyAddress();
        a.setAddress(text);
        a.setCoordinate_config(config);
        AppDataManager.getInstance().setSelectedAddress(a);
        // The event carries no data and is posted only after the selected address is set.
        EventBus.getDefault().post(new BusEvent());
        home.findViewById(R.id.tab_category).performClick();
        // Fragment transactions run on the main looper, so without this idle the tag lookup below
        // could find no fragment and getView would fail.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by a tag equal to its class name.
        tab = home.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName()).getView();
    }

    /**
     * Collects the text of every shown TextView depth-first, each followed by "|". A hidden view
     * adds nothing for its whole subtree, and a TextView is treated as a leaf. For example, a
     * visible group holding "Drinks" and "Snacks" gives "Drinks|Snacks|".
     */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * A ListView creates its row views only during layout, so texts and selected see rows only
     * after this exact 480 by 800 pass.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Only rows that are laid out are checked. The first one whose select_line is visible gives
     * its label, and null means no row is marked.
     */
    private String selected(ListView left) {
        for (int i = 0; i < left.getChildCount(); i++) {
            if (left.getChildAt(i).findViewById(R.id.select_line).getVisibility() == View.VISIBLE) {
                return ((TextView) left.getChildAt(i).findViewById(R.id.tv_big_classify)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theStoresCategoriesOpenTheirGoodsAndTheLeftListFollows() {
        openAt("12 Riverside Road", 23.1291, 113.2641);
        ListView left = (ListView) tab.findViewById(R.id.lv_big_classify);
        ListView right = (ListView) tab.findViewById(R.id.grid_bigclassify);
        Net.await(() -> {
            // Layout runs inside the condition, so each check reads rows built from the latest
            // data.
            layout(tab);
            return texts(right).contains("Tissue");
        });
        assertEquals("送至：12 Riverside Road", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        // "Drinks|Snacks|Daily|" turns into "Drinks Snacks Daily " and is then trimmed.
        assertEquals("Drinks Snacks Daily", texts(left).replace("|", " ").trim());
        assertEquals("Drinks", selected(left));

        // The list's private mOnScrollListener field is read and driven by hand because no real
        // touch scroll happens. The touch-scroll state comes first, then a scroll with first
        // visible item 3 of 4, which should move the left highlight to Daily.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(right, "mOnScrollListener");
        scroll.onScrollStateChanged(right, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(right, 3, 1, 4);
        layout(tab);
        assertEquals("Daily", selected(left));

        // Child 1 of the right list holds the Drinks grid. Its cell 1 is expected to send
        // categoyId "12" and position "1", both as strings.
        GridView drinks = (GridView) right.getChildAt(1).findViewById(R.id.gridview);
        drinks.performItemClick(drinks.getChildAt(1), 1, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("categoyId"));
        assertEquals("1", next.getStringExtra("position"));
    }

    @Test
    public void withNoStoreTheTabOffersToSwitchTheAddress() {
        // No store is expected for these coordinates, so the wait is for the switch-address text
        // rather than goods.
        openAt("Far away", 31.23, 121.47);
        Net.await(() -> texts(tab).contains("切换地址"));
        // The button is looked up inside multi_state_view, whose state is showing the no-store
        // prompt.
        tab.findViewById(R.id.multi_state_view).findViewById(R.id.btn_handle).performClick();
        assertEquals(MyAddrListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
