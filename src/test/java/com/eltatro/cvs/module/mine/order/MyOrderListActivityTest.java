/*
 * Builds the order-list activity and checks its three tab labels. It then selects each tab and
 * checks that the view pager has moved to that page. It also checks that the page's fragment,
 * looked up by the pager adapter's tag, is the expected class and resumed.
 */
package com.eltatro.cvs.module.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.category.CategoryFragment;
import com.eltatro.cvs.module.mine.CentreFragment;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order-list prototype: three tabs switch its pages. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    @Test
    public void opensAndSwitchesItsTabs() {
        Net.backend();
        Net.freshScreens();
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tl_tab);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.my_order_viewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());
        assertEquals("代发货", tabs.getTabAt(2).getText().toString());

        Class<?>[] pages = {CentreFragment.class, CategoryFragment.class, MyOrderFragment.class};
        // The pager starts on page 0, so walking from the last tab to the first makes every select
        // a real change of page.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            // Runs the page switch and the fragment transactions queued on the main looper before
            // the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            android.support.v4.app.Fragment shown = screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.my_order_viewPager + ":" + i);
            assertTrue(pages[i].isInstance(shown));
            assertTrue(shown.isResumed());
        }
    }
}
