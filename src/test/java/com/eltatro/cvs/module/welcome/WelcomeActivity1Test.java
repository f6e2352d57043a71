/*
 * Tests the second splash activity, started through the explicit intent OPEN.
 * launchWithPermissions grants the five permissions, builds the splash, advances the main looper
 * 800 ms so its delayed navigation runs, and returns the class the splash started. Calling it
 * twice in one test shows the first launch going to the guide and the next one home, so the
 * first-launch mark persists between launches within a test. The denial test answers the
 * permission request by hand.
 */
package com.eltatro.cvs.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.guide.GuideActivity;
import com.eltatro.cvs.module.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The full-screen splash, opened by its own intent: the same navigation; a denial offers the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivity1Test {
    /**
     * Built once for the class; both tests start the splash with it.
     */
    private static final Intent OPEN =
            new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity1.class);

    private static String launchWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity1 splash = Robolectric.buildActivity(WelcomeActivity1.class, OPEN).setup().get();
        // 800 ms covers the splash delay, and the finishing check confirms the splash left.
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
    public void aDenialOffersTheAppsSettings() {
        WelcomeActivity1 splash = Robolectric.buildActivity(WelcomeActivity1.class, OPEN).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so only the first permission
        // is reported as denied.
        int[] results = new int[request.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限提示", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        // The right button opens the system's app-details settings for the app's own package, as
        // the intent's package data shows.
        dialog.findViewById(R.id.alert_right_button).performClick();

        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.eltatro.cvs", settings.getDataString());
    }
}
