/*
 * Checks that the guide's pager holds three pages and that the button on the last page starts
 * HomeActivity and finishes the guide.
 */
package com.eltatro.cvs.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.home.HomeActivity;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: three pages, and the last page's button opens home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void threePagesAndTheLastPagesButtonOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = ((UltraViewPager) guide.findViewById(R.id.ultra_viewpager)).getViewPager();
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2, false);
        // Jumping to item 2 without a smooth scroll and then idling the main looper lets the pager
        // lay out the pages around the last one.
        shadowOf(Looper.getMainLooper()).idle();
        int buttons = 0;
        View open = null;
        // The pager also keeps neighbouring pages as children, so the loop counts the visible
        // imgCenter3 buttons instead of taking the first one. Exactly one must be visible, and
        // that one is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.imgCenter3);
            if (button.getVisibility() == View.VISIBLE) {
                buttons++;
                open = button;
            }
        }
        assertEquals(1, buttons);
        open.performClick();

        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
