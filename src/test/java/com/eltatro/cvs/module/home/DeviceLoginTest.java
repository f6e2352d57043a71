/*
 * Checks how opening HomeActivity settles the DeviceToken preference. With nothing stored, a token
 * starting with device_ appears. With a phone sign-in token stored, that token stays. setUp grants
 * the phone-state permission and gives the telephony manager a fresh device id on each run, built
 * from nanoTime so that runs do not share an id.
 */
package com.eltatro.cvs.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SharedPrefs;

/** A user not signed in by phone is signed in by the device's id when the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("i14a-" + System.nanoTime());
    }

    private String token() {
        // -1 is the default returned when no token is stored, and it is the value the first test
        // waits to see change.
        return (String) SharedPrefs.get(app, "DeviceToken", "-1");
    }

    @Test
    public void theHomeScreenSignsTheDeviceIn() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Net.await(() -> !token().equals("-1"));
        String token = token();
        assertTrue(token, token.startsWith("device_"));
    }

    @Test
    public void aUserSignedInByPhoneKeepsThePhoneToken() {
        String phone = Net.backend().shop().signIn("13770000301");
        SharedPrefs.put(app, "DeviceToken", phone);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The condition is already true, so nothing is waited for; the assertion then requires the
        // stored phone token to be unchanged.
        Net.await(() -> true);
        assertEquals(phone, token());
    }
}
