/*
 * Tests the me tab of the home screen under different tokens in shared preferences. The cases are
 * a user with a nickname and a card, a user with neither, a token the backend has no user for, and
 * a device-login token. The token is written before the home screen is built, so the tab reads it
 * when it loads. The helpers click a view, idle the main looper and read the next started intent,
 * to check which screen an entry opens and with which extras.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.UserMessage;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.login.RegisterActivity;
import com.eltatro.cvs.module.member.BindMemberPhoneActivity;
import com.eltatro.cvs.module.member.PayForYearVipCardActivity;
import com.eltatro.cvs.module.mine.order.OrderListActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.OrderFixture;
import unnamed.SharedPrefs;

/** The "me" tab: the login panel when logged out; the user, the member title and the entries. */
@RunWith(RobolectricTestRunner.class)
public class CentreFragmentTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    private void openMeTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(R.id.tab_personal_center);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click, such as starting a screen or
        // showing a dialog, runs before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry and returns the screen it opened. */
    private Intent open(int id, Class<?> screen) {
        click(id);
        // Takes the intent off the shadow's queue, so each call checks only the screen its own
        // click started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsTheUserAndTheEntriesOpenTheirScreens() {
        // A user with a member card and a nickname is set up on the backend, and the token then
        // goes into preferences before the tab opens.
        String token = OrderFixture.user("13790000011");
        OrderFixture.member(token, "13790000011");
        OrderFixture.call("user/saveuserinfo", token, "nickname", "Ann Lee");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        openMeTab();
        // User data loads asynchronously; once it arrives, the nickname is shown in the phone
        // field.
        Net.await(() -> text(R.id.tv_me_phonenum).equals("Ann Lee"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_phone_member).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals("普通会员", text(R.id.tv_member_title));

        // With an ordinary card the member title opens the VIP payment screen as an upgrade.
        assertTrue(open(R.id.tv_member_title, PayForYearVipCardActivity.class).getBooleanExtra("isUpgrade", false));
        UserMessage user = (UserMessage) open(R.id.profile_image, UserMessageActivity.class).getSerializableExtra("userinfo");
        assertEquals("13790000011", user.getMobile());
        int[] orders = {R.id.tv_moreorder, R.id.tv_me_unpaid, R.id.tv_me_sendout, R.id.tv_me_signfor,
                R.id.tv_me_appraise, R.id.tv_me_aftersale};
        // Matches orders by index: each order entry opens the order list on its own tab, given as
        // a string, and the last entry opens tab 6, not 5.
        String[] tabs = {"0", "1", "2", "3", "4", "6"};
        for (int i = 0; i < orders.length; i++) {
            assertEquals(tabs[i], open(orders[i], OrderListActivity.class).getStringExtra("selectId"));
        }
        open(R.id.tv_collect_goods, CollectGoodsActivity.class);
        open(R.id.tv_me_location, MyAddrListActivity.class);
        // The service entry opens the help centre with type 2.
        assertEquals(2, open(R.id.tv_me_service, CallCenterActivity.class).getIntExtra("type", 0));
        open(R.id.tv_me_opinion, FeedbackActivity.class);
        open(R.id.tv_me_regardto, AboutUsActivity.class);
        open(R.id.tv_me_setting, SettingActivity.class);
    }

    @Test
    public void withoutANicknameOrCardShowsThePhoneAndOffersToBindACard() {
        // signIn gives a token for a user who has no nickname and no card, so the tab falls back
        // to the phone and to the bind offer.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken",
                Net.backend().shop().signIn("13790000012"));
        openMeTab();
        Net.await(() -> text(R.id.tv_me_phonenum).equals("13790000012"));
        assertEquals("绑定会员卡", text(R.id.tv_member_title));
        open(R.id.tv_member_title, BindMemberPhoneActivity.class);
    }

    @Test
    public void memberTitleWithoutUserInfoOffersToBindACard() {
        // A token the backend has no user for; the logged-in panel is still checked without
        // waiting for any user data.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", "mobile_unknown");
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_phone_member).getVisibility());
        open(R.id.tv_member_title, BindMemberPhoneActivity.class);
    }

    @Test
    public void loggedOutShowsTheLoginPanelAndTheEntriesAskForALogin() {
        // Logs in as a device and keeps its token; the tab shows the login panel for this token.
        String device = ((com.alibaba.fastjson.JSONObject) OrderFixture.call("user/login", null, "type",
                "device-uuid", "device-uuid", "centre-i15a-1")).getString("token");
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", device);
        openMeTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_login_register).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_phone_member).getVisibility());
        open(R.id.tv_me_login, LoginActivity.class);
        open(R.id.tv_me_register, RegisterActivity.class);

        // Settings is one of the entries that ask for a login: tapping it shows a dialog, and the
        // dialog's right button starts the login screen.
        click(R.id.tv_me_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("要先登录才能看", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.alert_right_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
