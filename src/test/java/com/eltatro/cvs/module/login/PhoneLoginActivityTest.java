/*
 * Checks SMS-code login. Tapping the code button disables it and shows a countdown. The code the
 * backend issued for the phone is then typed in, and logging in stores a mobile_ token and the
 * phone before the screen finishes.
 */
package com.eltatro.cvs.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SharedPrefs;

/** SMS-code login against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private static final String PHONE = "13560060001";
    private PhoneLoginActivity screen;

    @Before
    public void setUp() {
        Net.backend();
        screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    @Test
    public void codeButtonCountsDownAndCodeLoginStoresTheToken() {
        ((EditText) screen.findViewById(R.id.ed_phonelogin_phone)).setText(PHONE);
        TextView getCode = (TextView) screen.findViewById(R.id.tv_phonelogin_authcode);
        getCode.performClick();
        // Idles the main looper so that work posted by the click runs before the button's state
        // and text are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // The login must send the code the backend issued for this phone, so the test waits until
        // the backend has one before typing it.
        Net.await(() -> Net.backend().smsCode(PHONE) != null);

        ((EditText) screen.findViewById(R.id.ed_phonelogin_authcode)).setText(Net.backend().smsCode(PHONE));
        screen.findViewById(R.id.tv_phonelogin_buttom).performClick();
        // Login answers asynchronously, so preferences are read only after the screen has
        // finished.
        Net.await(screen::isFinishing);

        assertTrue(((String) SharedPrefs.get(screen, "DeviceToken", "")).startsWith("mobile_"));
        assertEquals(PHONE, SharedPrefs.get(screen, "PhoneNum", ""));
    }
}
