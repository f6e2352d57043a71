/*
 * Drives WeChat login on Robolectric from the login screen's WeChat button onward. A SendAuth
 * answer, built as WeChat builds one, goes through the SDK's MMessageActV2 channel, and the intent
 * it produces starts WXEntryActivity. That screen signs in against the in-JVM backend and then
 * either finishes with a toast or starts WxBindPhoneActivity with the token. The binding tests
 * then request an SMS code, read it back from the backend, type two passwords and submit. setUp
 * resets state that is shared across the JVM, so each test begins signed out, with clicks open and
 * a fresh event bus.
 */
package com.eltatro.cvs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.module.home.HomeActivity;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.login.WxBindPhoneActivity;
import com.eltatro.cvs.support.Net;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.OrderFixture;
import backend.WeChatSignIn;
import unnamed.SharedPrefs;

/** WeChat login: WeChat's answer, WeChat's sign-in service, the app login by openid, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the in-JVM backend that the app's requests reach, before any screen is built.
        Net.backend();
        Net.freshScreens();
        // "-1" is also the default the helpers read back when no token is stored;
        // differingPasswordsAreRefused checks that a refused binding leaves it unchanged.
        SharedPrefs.put(app, "DeviceToken", "-1");
    }

    /** The user taps WeChat on the login screen and WeChat answers with this code. */
    private WXEntryActivity wechatAnswers(String code) {
        // setup() runs the whole create, start and resume sequence, so the WeChat button exists
        // and its click listener is wired.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_login_wx).performClick();
        // Runs whatever the click posted to the main looper before the started-activity queue is
        // cleared.
        ShadowLooper.idleMainLooper();
        // Drops anything the click started, so the getNextStartedActivity call below returns the
        // intent produced by MMessageActV2.send and nothing older.
        shadowOf(app).clearNextStartedActivities();
        // WeChat's part: its answer, sent through the SDK's own channel to the app's entry screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        // The answer travels as a Bundle, in the same form the SDK itself writes.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 0;
        // send returns true once the intent is handed to the app. Robolectric only records the
        // started activity, so it is read back and launched by hand below.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Building the entry screen with the recorded intent is what makes it handle WeChat's
        // answer and start its backend calls.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private Intent bindScreenIntent(WXEntryActivity entry) {
        // The entry screen finishes once its sign-in call has answered. Only after that is its
        // started activity, if any, recorded; the result is null when nothing was started.
        Net.await(entry::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wechatAnswerSignsInByOpenidAndOpensPhoneBinding() {
        // WeChatSignIn.authorize returns a code that the backend's WeChat sign-in accepts for this
        // nickname.
        Intent next = bindScreenIntent(wechatAnswers(WeChatSignIn.authorize("Wei Lan", 2)));

        assertEquals(WxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The token handed to the binding screen comes from the openid login, not from a phone
        // login.
        assertTrue(next.getStringExtra("token").startsWith("openid_"));
    }

    @Test
    public void codeWechatRefusesEndsWithAMessage() {
        // A code the WeChat sign-in replacement does not know, so the entry screen must end with
        // only a toast.
        WXEntryActivity entry = wechatAnswers("not-a-code");
        Net.await(entry::isFinishing);

        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reaches the binding screen for a new WeChat user, requests an SMS code for the mobile and
     * types it in. Passwords are left to the caller.
     */
    private WxBindPhoneActivity bindScreen(String nickname, String mobile) {
        Intent intent = bindScreenIntent(wechatAnswers(WeChatSignIn.authorize(nickname, 1)));
        WxBindPhoneActivity bind = Robolectric.buildActivity(WxBindPhoneActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.ed_phonelogin_phone)).setText(mobile);
        bind.findViewById(R.id.tv_phonelogin_authcode).performClick();
        // The code request runs on background threads, so the test waits until the backend holds a
        // code for this mobile before reading it.
        Net.await(() -> Net.backend().smsCode(mobile) != null);
        ((EditText) bind.findViewById(R.id.ed_phonelogin_authcode)).setText(Net.backend().smsCode(mobile));
        return bind;
    }

    private void passwords(WxBindPhoneActivity bind, String password, String again) {
        ((EditText) bind.findViewById(R.id.ed_register_paw)).setText(password);
        ((EditText) bind.findViewById(R.id.ed_register_pawtwo)).setText(again);
        // Submits the form; any request it makes is awaited by the caller.
        bind.findViewById(R.id.tv_phonelogin_buttom).performClick();
    }

    @Test
    public void bindingAPhoneRefreshesTheTokenAndOpensHome() {
        WxBindPhoneActivity bind = bindScreen("Chen Bo", "13701000001");
        passwords(bind, "pass1234", "pass1234");
        // Binding answers asynchronously, and the start of the next screen is the signal that it
        // is done.
        Net.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bind.getString(R.string.string_bind_successful), ShadowToast.getTextOfLatestToast());
        // After binding, the stored token is one issued for the phone ("mobile_" prefix),
        // replacing the openid one.
        String token = (String) SharedPrefs.get(app, "DeviceToken", "");
        assertTrue(token.startsWith("mobile_"));
        assertEquals("13701000001", SharedPrefs.get(app, "PhoneNum", ""));
        // The backend now knows the WeChat user by the phone and the password.
        assertEquals("Chen Bo", ((JSONObject) OrderFixture.call("user/userinfo", token)).getString("nickname"));
        // Signing in with the bound phone and the chosen password exercises what the backend
        // stored.
        OrderFixture.call("user/login", null, "mobile", "13701000001", "password", "pass1234");
    }

    @Test
    public void differingPasswordsAreRefused() {
        WxBindPhoneActivity bind = bindScreen("Du Fang", "13701000002");
        passwords(bind, "pass1234", "pass9999");
        // One idle is enough here, because the test expects the mismatch to be refused on the
        // screen without waiting on the network.
        ShadowLooper.idleMainLooper();

        assertEquals(bind.getString(R.string.string_oldpassword_equality_newpassword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing was signed in, so the token set in setUp is still in place.
        assertEquals("-1", SharedPrefs.get(app, "DeviceToken", ""));
    }
}
