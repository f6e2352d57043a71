/*
 * Checks that the package's launch intent resolves to MainActivity and that its two buttons,
 * labelled 登录 and 首页, start LoginActivity and WelcomeActivity. The started screens are never run;
 * the test only reads the intents that Robolectric records on the start screen.
 */
package com.eltatro.cvs.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.eltatro.cvs.R;
import com.eltatro.cvs.module.login.LoginActivity;
import com.eltatro.cvs.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's start screen: its two buttons open the login screen and the splash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginAndHomeButtonsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the manifest's launcher activity, which must be
        // MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity start = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Button login = (Button) start.findViewById(R.id.btn_login);
        assertEquals("登录", login.getText().toString());
        login.performClick();
        // Idling the main looper runs any work the click posted, so the start is recorded before
        // it is read. getNextStartedActivity also removes the intent it returns, so the next read
        // below sees only the home button's start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Button home = (Button) start.findViewById(R.id.btn_home);
        assertEquals("首页", home.getText().toString());
        home.performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
