/*
 * Exercises HomeActivity as a shell: tabs switching the four pages, the cart tab's badge,
 * surviving recreate, an empty category and back twice to exit. open() keeps both the controller
 * and the activity, so tests can recreate, pause or resume it. tearDown resets the nearby info and
 * cart count in the AppDataManager singleton, since that state outlives the activity and would
 * otherwise carry into the next test.
 */
package com.eltatro.cvs.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.cart.CartFragment;
import com.eltatro.cvs.module.category.CategoryFragment;
import com.eltatro.cvs.module.mine.CentreFragment;
import com.eltatro.cvs.support.AppExit;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;
import com.roughike.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.OrderFixture;
import unnamed.AppDataManager;
import unnamed.SharedPrefs;

/** The home shell: four tabs on the bottom bar, the cart badge, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String PHONE = "13760000001";
    private HomeActivity home;
    private ActivityController<HomeActivity> shell;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
        AppDataManager.getInstance().setCartCount(0);
    }

    private HomeActivity open() {
        shell = Robolectric.buildActivity(HomeActivity.class).setup();
        home = shell.get();
        return home;
    }

    private boolean shown(Class<? extends Fragment> page) {
        // Fragments are looked up with their class name as tag. A page counts as shown only when
        // it is added and not hidden.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(page.getName());
        return fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void theBottomBarSwitchesTheFourTabs() {
        BottomBar bar = (BottomBar) open().findViewById(R.id.bottomBar);
        int[] tabs = {R.id.tab_home, R.id.tab_category, R.id.tab_shopping_cart, R.id.tab_personal_center};
        Class<?>[] pages = {HomeFragment.class, CategoryFragment.class, CartFragment.class, CentreFragment.class};
        assertTrue(shown(HomeFragment.class));
        // Tabs are clicked from last to first, so the first click moves away from the home tab.
        // After each click, exactly the page at the same index must be shown, for example i = 2
        // shows only CartFragment.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < pages.length; j++) {
                assertEquals(pages[j].getSimpleName(), i == j, shown(pages[j].asSubclass(Fragment.class)));
            }
        }
    }

    @Test
    public void theCartTabShowsTheBackendsCartCount() {
        String token = Net.backend().shop().signIn(PHONE);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        // Two of 1101 and one of 1103 make three items, which is the 3 the badge must show.
        Net.backend().shop().putInCart(PHONE, 1101, 2);
        Net.backend().shop().putInCart(PHONE, 1103, 1);
        Users.nearStore(1);

        View cartTab = open().findViewById(R.id.tab_shopping_cart);
        // texts joins each visible text view followed by a space, so the tab reads as the label
        // then the count, and becomes the expected string once trimmed.
        Net.await(() -> texts(cartTab).contains("3"));
        assertEquals("购物车 3", texts(cartTab).trim());

        // The cart emptied, the home coming back shows no badge.
        for (Object item : ((JSONObject) OrderFixture.call("cart/list", token, "store_id", "1")).getJSONArray("list")) {
            OrderFixture.call("cart/remove", token, "cart_item_id", ((JSONObject) item).getString("id"));
        }
        // With the cart emptied on the backend, pausing and resuming the shell must leave only the
        // label, the badge hidden.
        shell.pause().resume();
        Net.await(() -> texts(cartTab).trim().equals("购物车"));
    }

    /**
     * Walks the tree depth first. A hidden TextView adds nothing, which is how a hidden badge
     * drops out of the result.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theShellAndItsHomePageRecreatedKeepWorking() {
        open();
        shell.recreate();
        // recreate replaces the activity instance, so the activity is fetched from the controller
        // again.
        home = shell.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(HomeFragment.class));
        home.findViewById(R.id.tab_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(CartFragment.class));

        // The home page's view made again still hears address changes.
        Fragment page = home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Detaching and then attaching tears down and rebuilds the page's view, after which the
        // page must again be registered on the default EventBus.
        home.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void aTopCategoryWithoutChildrenOpensNothing() {
        ClassifyBean empty = new ClassifyBean();
        empty.setId(99);
        empty.setChildren(new ArrayList<ClassifyBean.ChildrenBean>());
        open().onClassifyLoaded(Collections.singletonList(empty));
        // Clears whatever was started while opening, so that any start caused by openCategory(99)
        // would be the next one.
        shadowOf(home).clearNextStartedActivities();
        home.openCategory(99);

        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        open().onBackPressed();
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(home.isFinishing());

        // The second press comes within the window and is run through AppExit.status, which the
        // test expects to report 0.
        assertEquals(0, AppExit.status(home::onBackPressed));
        assertTrue(home.isFinishing());
    }
}
