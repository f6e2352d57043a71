/*
 * Exercises the settings screen with a signed-in user. setUp stores the token and phone before
 * building the activity, and click runs the main looper after each tap. The tests read the version
 * label and follow the intent each entry starts. They confirm logout through the dialog, with and
 * without a network. They run the update check twice: once against a newer server version, which
 * leads to a download and an install intent, and once with the installed version code raised, so
 * no update is offered.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.module.home.WebActivity;
import com.eltatro.cvs.support.Net;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.AppDataManager;
import unnamed.BusEvent;
import unnamed.SharedPrefs;

/** Settings: the version, the entries it opens, logout, and the update check against the update hosts. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String PHONE = "13740000001";
    private Application app;
    private SettingActivity setting;

    @Before
    public void setUp() {
        // Each test gets a fresh screen over the same signed-in token and phone, written before
        // the activity is created so it starts logged in.
        app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "DeviceToken", Net.backend().shop().signIn(PHONE));
        SharedPrefs.put(app, "PhoneNum", PHONE);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks as a user does: the click, then what it posts (the debounce resets itself there). */
    private void click(int id) {
        setting.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent clickAndGetStarted(int id) {
        click(id);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // activity started by this click and not an earlier one.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndOpensEachEntry() throws Exception {
        // Compared exactly, including the two spaces between the label and the version.
        assertEquals("当前版本  1.0", ((TextView) setting.findViewById(R.id.tv_versions)).getText().toString());
        assertEquals(AccountSecurityActivity.class.getName(), clickAndGetStarted(R.id.rela_setting_account).getComponent().getClassName());
        Intent terms = clickAndGetStarted(R.id.rela_setting_terms);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra(WebActivity.EXTRA_URL).endsWith("/app.php/page.help/show/id/12"));
        // The "\\A" delimiter makes next() return the whole page, which is fetched from the URL
        // carried in the intent.
        try (Scanner page = new Scanner(new URL(terms.getStringExtra(WebActivity.EXTRA_URL)).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<title>User agreement</title>"));
        }
        Intent help = clickAndGetStarted(R.id.rela_setting_help);
        assertEquals(CallCenterActivity.class.getName(), help.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected type 0.
        assertEquals(0, help.getIntExtra("type", -1));
        assertEquals(FeedbackActivity.class.getName(), clickAndGetStarted(R.id.rela_setting_feedback).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), clickAndGetStarted(R.id.rela_setting_us).getComponent().getClassName());
    }

    /**
     * Records every BusEvent posted while it is registered; EventBus calls only public subscriber
     * methods, so the class and method are public.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(BusEvent event) {
            seen.add(event);
        }
    }

    private void confirmLogout() {
        // In the confirm dialog the left button is the one that goes on with logout.
        click(R.id.btn_exit);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.alert_left_button)).performClick();
    }

    @Test
    public void logoutAfterConfirmingClearsTheLoginAndSignsInByDevice() {
        // Gives the phone a device id, since after logout the test expects a device sign-in whose
        // token starts with "device_".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-13740000001");
        // These are leftovers of the session that logout must clear: a stored order number, a
        // nearby store and a cart count of 3.
        SharedPrefs.put(app, "order_no", "X1");
        AppDataManager.getInstance().getNearbyInfo().setStore(new NearbyStore());
        AppDataManager.getInstance().setCartCount(3);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            confirmLogout();
            Net.await(setting::isFinishing);
        } finally {
            // Unregistered in finally because the default bus is shared; if the wait failed, this
            // subscriber would otherwise stay attached for later tests.
            EventBus.getDefault().unregister(events);
        }

        assertTrue(((String) SharedPrefs.get(app, "DeviceToken", "")).startsWith("device_"));
        assertEquals("", SharedPrefs.get(app, "PhoneNum", ""));
        assertEquals("", SharedPrefs.get(app, "order_no", ""));
        assertNull(AppDataManager.getInstance().getNearbyInfo().getStore());
        assertEquals(0, AppDataManager.getInstance().getCartCount());
        // Exactly one BusEvent is posted during the logout.
        assertEquals(1, events.seen.size());
    }

    @Test
    public void logoutWithoutNetworkKeepsTheLogin() {
        String token = (String) SharedPrefs.get(app, "DeviceToken", "");
        // With no active network, logout is refused with the network toast, and the stored token
        // and phone keep the values setUp wrote.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirmLogout();

        assertEquals("请检查网络连接是否正常", ShadowToast.getTextOfLatestToast());
        assertEquals(token, SharedPrefs.get(app, "DeviceToken", ""));
        assertEquals(PHONE, SharedPrefs.get(app, "PhoneNum", ""));
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        click(R.id.rela_setting_versions);
        // The check first shows a ProgressDialog, and the wait ends once the latest alert dialog
        // is some other kind, the update prompt.
        Net.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
        assertEquals("Faster checkout.", shadowOf(prompt).getMessage().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda hand the started intent out of the wait.
        Intent[] install = new Intent[1];
        Net.await(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data path points at the downloaded file, whose text holds the new
        // version.
        byte[] apk = Files.readAllBytes(new File(install[0].getData().getPath()).toPath());
        assertTrue(new String(apk, "UTF-8").contains("version 1.1"));
    }

    @Test
    public void updateCheckSaysAlreadyNewestWhenNothingIsNewer() {
        // Raising the installed version code to 2 makes the server's version no newer than the
        // app's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        click(R.id.rela_setting_versions);
        Net.await(() -> "当前已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // The latest alert dialog, opened by the check, is no longer showing once the toast has
        // appeared.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
