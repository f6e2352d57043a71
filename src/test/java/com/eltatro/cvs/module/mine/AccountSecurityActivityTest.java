/*
 * Follows the path from settings to account security to the pay-password screen. Each screen is
 * built from the intent the previous one started. The test ends by checking that the last screen
 * inflates its old-password field.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.member.ChangePayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Account and security, reached from the settings, leads to changing the pay password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Test
    public void opensTheChangePayPasswordScreen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rela_setting_account).performClick();
        // Idles the main looper so that work posted by the settings click runs before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(setting).getNextStartedActivity();
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class, open).setup().get();

        account.findViewById(R.id.rela_account_paypwd).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        // Fails early if the entry opens any screen other than the pay-password screen.
        assertEquals(ChangePayPwdActivity.class.getName(), change.getComponent().getClassName());
        ChangePayPwdActivity screen = Robolectric.buildActivity(ChangePayPwdActivity.class, change).setup().get();
        assertNotNull(screen.findViewById(R.id.edit_old_password));
    }
}
