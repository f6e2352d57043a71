/*
 * Tests the main splash, started without extras. ASKED is the exact list of permissions, in order,
 * that the splash requests, and the denial test checks that. launchWithPermissions grants them,
 * builds the splash, idles 800 ms and returns the class it started. The other tests show that
 * leaving during the delay starts nothing and does not use up the first launch, and that a denial
 * shows a dialog whose button ends the process, which AppExit catches and turns into a returned
 * status.
 */
package com.eltatro.cvs.module.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.guide.GuideActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.support.AppExit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash: permissions, then the guide on the first launch and home afterwards. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The order differs from the grant list in the second splash's test; assertArrayEquals
     * compares element by element, so this must match the request exactly.
     */
    private static final String[] ASKED = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static String launchWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedGoesToTheGuideOnTheFirstLaunchAndHomeAfterwards() {
        assertEquals(GuideActivity.class.getName(), launchWithPermissions());
        assertEquals(HomeActivity.class.getName(), launchWithPermissions());
    }

    @Test
    public void leavingDuringTheDelayOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The splash is backed out and destroyed before the 800 ms pass. Idling afterwards must
        // start nothing, and the next launch still goes to the guide, so leaving early does not
        // record the first launch.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(GuideActivity.class.getName(), launchWithPermissions());
    }

    @Test
    public void aDenialShowsTheDialogWhoseButtonExits() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);

        // Only the second permission is denied, and that one denial is enough for the dialog.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        splash.onRequestPermissionsResult(request.requestCode, ASKED, results);
        // Idles as long as a granted launch would, so any delayed navigation would have happened;
        // the splash still must not be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您有部分权限未允许，请到设置-应用管理-权限管理里开启后重试",
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        assertFalse(splash.isFinishing());

        // AppExit.status runs the click and returns the status passed to System.exit, failing the
        // test if no exit happens. The click must ask for status 0 and leave the splash finishing.
        assertEquals(0, AppExit.status(dialog.findViewById(R.id.alert_right_button)::performClick));
        assertTrue(splash.isFinishing());
    }
}
