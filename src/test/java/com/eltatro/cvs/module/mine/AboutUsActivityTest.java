/*
 * Opens the about screen and checks the app name and the version text. The name view is found as
 * the second child of the version view's parent.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatro.cvs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About shows the app's name and the installed version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppsNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.tv_about_version);
        // Found by position, as child 1 of the version view's parent, so reordering that layout
        // breaks this lookup.
        TextView name = (TextView) ((ViewGroup) version.getParent()).getChildAt(1);

        assertEquals("CVS", name.getText().toString());
        assertEquals("版本 1.0", version.getText().toString());
    }
}
