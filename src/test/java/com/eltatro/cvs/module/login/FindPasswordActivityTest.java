/*
 * Drives the password-reset screen opened from the login screen's link. One test checks that the
 * code button and the submit button are both enabled only while the phone field holds eleven
 * digits. The other registers an account, resets its password with the SMS code the backend
 * issued, and logs in with the new password. The login screen is built in setUp and kept open, so
 * the same instance takes the new credentials after the reset screen finishes.
 */
package com.eltatro.cvs.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RegisterRequest;
import unnamed.SharedPrefs;
import unnamed.SmsCodeRequest;

/** Password reset, reached from the login screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private static final String PHONE = "13560060003";
    private LoginActivity login;
    private FindPasswordActivity reset;

    @Before
    public void setUp() {
        Net.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_findpwd).performClick();
        // Idles the main looper so that work posted by the click runs before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Built from the intent the login screen started, so the reset screen gets whatever extras
        // the login link passes.
        reset = Robolectric.buildActivity(FindPasswordActivity.class, opened).setup().get();
    }

    /** An account with a password, made through sms/send and user/register. */
    private static void registerAccount(String phone, String password) {
        // A bare host activity gives both requests a view to attach to without opening the
        // register screen.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SmsCodeRequest sms = new SmsCodeRequest(() -> { });
        sms.attachView(host);
        sms.requestSmsCode(phone);
        // The register call must send the code the backend issued for this phone, so it waits
        // until the backend has one.
        Net.await(() -> Net.backend().smsCode(phone) != null);
        // A one-element array lets the callback lambda set the flag, since a lambda can only
        // capture effectively final locals.
        final boolean[] done = {false};
        RegisterRequest register = new RegisterRequest(() -> done[0] = true);
        register.attachView(host);
        // The password goes in twice, as the password and its confirmation, followed by the code
        // read back from the backend.
        register.register(phone, password, password, Net.backend().smsCode(phone));
        Net.await(() -> done[0]);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bothButtonsNeedAnElevenDigitPhone() {
        View code = reset.findViewById(R.id.btn_findpwd_authcode);
        View button = reset.findViewById(R.id.tv_findpwd_button);
        // The other fields are filled first so that only the phone decides whether the buttons are
        // enabled.
        type(reset, R.id.ed_findpwd_authcode, "123456");
        type(reset, R.id.ed_findpwd_newpwd, "newpass1");
        type(reset, R.id.ed_findpwd_newtwopwd, "newpass1");
        assertFalse(code.isEnabled());
        assertFalse(button.isEnabled());

        type(reset, R.id.ed_findpwd_phone, PHONE);
        assertTrue(code.isEnabled());
        assertTrue(button.isEnabled());
        // Ten digits, one short, turns both buttons off again, so the length is rechecked as the
        // text changes and not only once.
        type(reset, R.id.ed_findpwd_phone, PHONE.substring(0, 10));
        assertFalse(code.isEnabled());
        assertFalse(button.isEnabled());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        // The account must exist with an old password before a reset can apply to it.
        registerAccount(PHONE, "oldpass1");
        assertEquals("找回密码", reset.getTitleView().getText().toString());
        type(reset, R.id.ed_findpwd_phone, PHONE);
        reset.findViewById(R.id.btn_findpwd_authcode).performClick();
        Net.await(() -> Net.backend().smsCode(PHONE) != null);
        type(reset, R.id.ed_findpwd_authcode, Net.backend().smsCode(PHONE));
        type(reset, R.id.ed_findpwd_newpwd, "newpass1");
        type(reset, R.id.ed_findpwd_newtwopwd, "newpass1");
        reset.findViewById(R.id.tv_findpwd_button).performClick();
        // The reset screen finishes once the new password has been accepted, and the login below
        // depends on that.
        Net.await(reset::isFinishing);

        // Back on the login screen built in setUp; a stored token with the mobile_ prefix shows
        // that the new password logged in.
        type(login, R.id.ed_login_phone, PHONE);
        type(login, R.id.ed_login_password, "newpass1");
        login.findViewById(R.id.tv_lonin_buttom).performClick();
        Net.await(login::isFinishing);
        assertTrue(((String) SharedPrefs.get(login, "DeviceToken", "")).startsWith("mobile_"));
    }
}
