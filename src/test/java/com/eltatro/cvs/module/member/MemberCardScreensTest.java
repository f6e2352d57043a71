/*
 * Exercises the member card screens against the backend: opening ordinary and year cards, binding
 * a phone with or without a card, routing by card type, paying by Alipay or WeChat, and changing
 * the pay password. Each test starts from a host activity that has done a device login under a
 * device id made unique with nanoTime, so each test gets its own token. The helpers build screens
 * from intents and read the next started intent to follow navigation. They wait on toasts or on a
 * screen finishing, because requests answer asynchronously. Each test uses its own phone number,
 * so accounts made in one test do not meet another's.
 */
package com.eltatro.cvs.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.OrderFixture;
import unnamed.DeviceLoginPresenter;
import unnamed.MemberChangedEvent;
import unnamed.SharedPrefs;

/** The member card screens and their pay paths, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardScreensTest {
    private HostActivity host;

    @Before
    public void setUp() {
        Net.backend();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // nanoTime makes the device id differ from test to test, so each test logs in as a new
        // device.
        login("i10-" + System.nanoTime());
    }

    /** The app's device login, which stores the token the member screens send. */
    private void login(String device) {
        // Writing -1 first gives the wait below a value to watch change; a token left from an
        // earlier login would otherwise end the wait at once.
        SharedPrefs.put(host, "DeviceToken", "-1");
        new DeviceLoginPresenter(host).loginByDeviceUuid(device);
        Net.await(() -> !"-1".equals(SharedPrefs.get(host, "DeviceToken", "-1")));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue and fails unless it targets the
     * expected screen.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Bound views click through ButterKnife's debouncer, which opens again on the next loop. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitToast(String text) {
        // Compares only the latest toast, so the wait ends at once if that toast already has this
        // text.
        Net.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the card form (card type as MemberCardTypeActivity passes it) and submits it. */
    private RegisterMemberCardActivity submitCardForm(int cardType, String phone, String password) {
        // The card type is the int MemberCardTypeActivity passes. The tests below use 0 for an
        // ordinary card and 1 for a year card.
        RegisterMemberCardActivity form = open(RegisterMemberCardActivity.class,
                new Intent(host, RegisterMemberCardActivity.class).putExtra("MemberCardType", cardType));
        type(form, R.id.edit_name, "Member " + phone);
        type(form, R.id.edit_phone, phone);
        click(form, R.id.tv_send_authcode);
        // The form must send the code the backend issued for this phone, so the test waits for it
        // before typing it.
        Net.await(() -> Net.backend().smsCode(phone) != null);
        type(form, R.id.edit_code, Net.backend().smsCode(phone));
        type(form, R.id.edit_pass, password);
        type(form, R.id.edit_pass_again, password);
        // Returns right after submitting, so callers decide whether to wait for finishing, for a
        // toast or for the next started screen.
        click(form, R.id.tv_submit);
        return form;
    }

    private RegisterMemberCardActivity openOrdinaryCard(String phone, String password) {
        RegisterMemberCardActivity form = submitCardForm(0, phone, password);
        Net.await(form::isFinishing);
        return form;
    }

    public static class Events {
        final List<MemberChangedEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(MemberChangedEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void openingAnOrdinaryCardRegistersItAndCloses() {
        openOrdinaryCard("13720000002", "123456");

        assertEquals("开卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegistrationTheServerFailsIsShownAndTheFormStaysOpen() throws Exception {
        // try-with-resources closes the returned handle when the block ends, even on a failed
        // assertion, so the failure set up for abl_member/register does not outlive this test.
        try (AutoCloseable down = OrderFixture.failing("abl_member/register")) {
            RegisterMemberCardActivity form = submitCardForm(0, "13720000006", "123456");
            awaitToast("加载失败");
            assertFalse(form.isFinishing());
        }
    }

    @Test
    public void bindingAnExistingCardPostsMemberChangedAndCloses() {
        // The card is opened under the first device login, and then the test logs in as another
        // device. The bind below therefore runs under a token other than the one that opened the
        // card.
        openOrdinaryCard("13720000001", "123456");
        login("i10-other-" + System.nanoTime());
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            BindMemberPhoneActivity bind = open(BindMemberPhoneActivity.class,
                    new Intent(host, BindMemberPhoneActivity.class));
            type(bind, R.id.ed_member_phone, "13720000001");
            click(bind, R.id.tv_phonelogin_authcode);
            Net.await(() -> Net.backend().smsCode("13720000001") != null);
            type(bind, R.id.ed_phonelogin_authcode, Net.backend().smsCode("13720000001"));
            click(bind, R.id.tv_phonelogin_buttom);
            Net.await(bind::isFinishing);

            // Exactly one event: a second post for the same bind would fail here.
            assertEquals(1, events.seen.size());
        } finally {
            // Unregistered in finally so that a failing assertion does not leave the collector on
            // the default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void bindingAPhoneWithoutCardOffersToOpenOne() {
        BindMemberPhoneActivity bind = open(BindMemberPhoneActivity.class,
                new Intent(host, BindMemberPhoneActivity.class));
        type(bind, R.id.ed_member_phone, "13720000009");
        click(bind, R.id.tv_phonelogin_authcode);
        Net.await(() -> Net.backend().smsCode("13720000009") != null);
        type(bind, R.id.ed_phonelogin_authcode, Net.backend().smsCode("13720000009"));
        click(bind, R.id.tv_phonelogin_buttom);
        // Waits for a dialog that has the right button, so that an earlier dialog without that
        // button does not end the wait.
        Net.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_button) != null);

        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.alert_right_button).performClick();
        started(bind, MemberCardTypeActivity.class);
        // The bind screen finishes as it hands on to the card type screen.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void cardTypesRouteByTheCurrentCard() {
        BindMemberPhoneActivity bind = open(BindMemberPhoneActivity.class,
                new Intent(host, BindMemberPhoneActivity.class));
        click(bind, R.id.tv_to_register_new_member);
        // Built from the intent the bind screen started, which carries no memberType. Choosing the
        // VIP card then opens the form with card type 1.
        MemberCardTypeActivity visitor = open(MemberCardTypeActivity.class, started(bind, MemberCardTypeActivity.class));
        click(visitor, R.id.ll_vip_member);
        assertEquals(1, started(visitor, RegisterMemberCardActivity.class).getIntExtra("MemberCardType", -1));

        MemberCardTypeActivity holder = open(MemberCardTypeActivity.class,
                new Intent(host, MemberCardTypeActivity.class).putExtra("memberType", 1));
        click(holder, R.id.ll_normal_member);
        assertEquals("您已经是惠客普通会员了", ShadowToast.getTextOfLatestToast());
        click(holder, R.id.ll_vip_member);
        assertTrue(started(holder, PayForYearVipCardActivity.class).getBooleanExtra("isUpgrade", false));
    }

    @Test
    public void yearCardFormHandsOnToAlipayWhoseUnpaidAnswerIsACancel() {
        // With type 1 the form does not simply finish; it starts the payment screen with the phone
        // in the mobile extra and finishes.
        RegisterMemberCardActivity form = submitCardForm(1, "13720000005", "123456");
        Intent handedOn = started(form, PayForYearVipCardActivity.class);
        assertEquals("13720000005", handedOn.getStringExtra("mobile"));
        assertTrue(form.isFinishing());

        PayForYearVipCardActivity pay = open(PayForYearVipCardActivity.class, handedOn);
        click(pay, R.id.tv_submit);
        // The unpaid answer comes back as a cancel toast, and the payment screen stays open for
        // another try.
        awaitToast("支付取消");
        assertFalse(pay.isFinishing());

        // Paying again pays the same registration's year-card order.
        int shown = ShadowToast.shownToastCount();
        click(pay, R.id.tv_submit);
        Net.await(() -> ShadowToast.shownToastCount() > shown);
        awaitToast("支付取消");
    }

    @Test
    public void upgradeByWechatEndsInWechatsNotInstalledFailure() {
        // The upgrade runs for a user who already holds an ordinary card.
        openOrdinaryCard("13720000003", "123456");
        PayForYearVipCardActivity pay = open(PayForYearVipCardActivity.class,
                new Intent(host, PayForYearVipCardActivity.class).putExtra("isUpgrade", true));
        // Selects WeChat as the pay method before submitting.
        click(pay, R.id.rlay_wx_pay);
        click(pay, R.id.tv_submit);
        // WeChat is not installed in this environment, so paying by WeChat ends in this failure
        // toast.
        awaitToast("未安装微信或微信版本过低");

        assertFalse(pay.isFinishing());
    }

    /** Changes the pay password 123456 to the new one typed twice. */
    private ChangePayPwdActivity changePayPassword(String password, String again) {
        // Returns without waiting, so callers either check the toast at once or wait for the
        // screen to finish.
        ChangePayPwdActivity change = open(ChangePayPwdActivity.class, new Intent(host, ChangePayPwdActivity.class));
        type(change, R.id.edit_old_password, "123456");
        type(change, R.id.edit_password, password);
        type(change, R.id.edit_password_again, again);
        click(change, R.id.tv_submit);
        return change;
    }

    @Test
    public void changingThePayPasswordCloses() {
        // 123456 is the card's password here and the old password changePayPassword types.
        openOrdinaryCard("13720000004", "123456");
        ChangePayPwdActivity change = changePayPassword("654321", "654321");
        Net.await(change::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePayPasswordWithoutNetworkSaysItFailed() {
        // With no active network the screen reports failure at once, so the toast below is checked
        // without waiting.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChangePayPwdActivity change = changePayPassword("654321", "654321");

        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void differingNewPasswordsAreRefusedOnTheScreen() {
        // The two new passwords differ in the last digit; the toast is checked at once, so the
        // screen refuses them itself.
        ChangePayPwdActivity change = changePayPassword("654321", "654322");

        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }
}
