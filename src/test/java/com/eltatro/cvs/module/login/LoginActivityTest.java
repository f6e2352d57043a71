/*
 * Checks the password login screen. A right password stores a token with the mobile_ prefix and
 * the phone in shared preferences, then finishes the screen. A wrong password shows the backend's
 * message and leaves the screen open. The WeChat button shows a loading dialog and tries to send
 * the auth request through the WeChat SDK.
 */
package com.eltatro.cvs.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedPrefs;

/** Password login and the WeChat button, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        Net.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTokenAndPhoneAndCloses() {
        type(R.id.ed_login_phone, "13800000000");
        type(R.id.ed_login_password, "123456");
        login.findViewById(R.id.tv_lonin_buttom).performClick();
        // Login answers asynchronously, so the test waits for the screen to finish rather than
        // asserting straight after the click.
        Net.await(login::isFinishing);

        assertTrue(((String) SharedPrefs.get(login, "DeviceToken", "")).startsWith("mobile_"));
        assertEquals("13800000000", SharedPrefs.get(login, "PhoneNum", ""));
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        type(R.id.ed_login_phone, "13800000000");
        type(R.id.ed_login_password, "wrong-password");
        login.findViewById(R.id.tv_lonin_buttom).performClick();
        // Waits for any toast and only then checks its text, so a different toast fails the
        // assertion instead of leaving the wait to run on.
        Net.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SharedPrefs.get(login, "DeviceToken", ""));
    }

    @Test
    public void wechatButtonSendsTheAuthRequestThroughTheSdk() {
        View wx = login.findViewById(R.id.img_login_wx);
        wx.performClick();
        // Idles the main looper so that work posted by the click, such as showing the dialog, runs
        // before the dialog is read.
        ShadowLooper.idleMainLooper();

        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(login.getString(R.string.string_loading_wx), shadowOf(loading).getMessage());
        // WeChat is not installed here, so the SDK stops the request at its app check.
        boolean attempted = false;
        // Scans every log line under the SDK's tag; the |= keeps attempted true once any line
        // starts with the failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            attempted |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(attempted);
    }
}
