/*
 * Opens registration through the SMS login screen's menu and checks three paths. A full
 * registration shows the success toast and closes both screens, and a five-character password is
 * refused with a toast while the screen stays open. The agreement link starts the web screen on
 * the help page URL. The SMS login screen built in setUp stays alive so the test can see that
 * registering closes it.
 */
package com.eltatro.cvs.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.home.WebActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Registration, reached from the SMS login screen's menu, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13560060002";
    private PhoneLoginActivity phoneLogin;
    private RegisterActivity register;

    @Before
    public void setUp() {
        Net.backend();
        phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Runs the menu item's action directly through the toolbar menu instead of clicking a
        // view.
        phoneLogin.getToolbar().getMenu().performIdentifierAction(R.id.action_login_register, 0);
        Intent opened = shadowOf(phoneLogin).getNextStartedActivity();
        // Checked in setUp so that every test fails early if the menu item opens a different
        // screen.
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** Bound views click through ButterKnife's debouncer, which opens again on the next loop. */
    private void click(int id) {
        register.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registeringPostsTheEventThatClosesSmsLogin() {
        type(R.id.ed_register_phone, PHONE);
        click(R.id.tv_register_authcode);
        // Registration must send the code the backend issued for this phone, so the test waits for
        // it before typing it.
        Net.await(() -> Net.backend().smsCode(PHONE) != null);
        type(R.id.ed_register_authcode, Net.backend().smsCode(PHONE));
        type(R.id.ed_register_paw, "secret1");
        type(R.id.ed_register_pawtwo, "secret1");
        // Ticks the agreement before submitting, as a user would.
        click(R.id.ctv_agreement);
        click(R.id.tv_register_button);
        Net.await(register::isFinishing);

        assertEquals(register.getString(R.string.string_register_successful), ShadowToast.getTextOfLatestToast());
        // The test never finishes the SMS login screen itself; it closes on the event the
        // registration posts.
        assertTrue(phoneLogin.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedOnTheScreen() {
        type(R.id.ed_register_phone, PHONE);
        type(R.id.ed_register_authcode, "123456");
        // Five characters in both fields; the toast is checked right after the click without
        // waiting, so the refusal comes from the screen itself.
        type(R.id.ed_register_paw, "12345");
        type(R.id.ed_register_pawtwo, "12345");
        click(R.id.ctv_agreement);
        click(R.id.tv_register_button);

        assertEquals(register.getString(R.string.string_password_format_not), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementLinkOpensTheHelpPage() {
        click(R.id.tv_deal);

        Intent opened = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // The same help URL that the web screen test and the help centre test load.
        assertEquals("http://help.example:8999/app.php/page.help/show/id/12",
                opened.getStringExtra(WebActivity.EXTRA_URL));
    }
}
