/*
 * Signs a user in, fills the feedback text and the contact phone, and sends them. After the screen
 * finishes, the test checks the thank-you toast and looks for a backend feedback record that holds
 * both the text and the phone.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedPrefs;

/** Feedback and the contact phone go to the backend; the screen thanks the user and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendingFeedbackWithTheContactPhoneThanksAndCloses() {
        // The sign-in token is written to SharedPrefs before the activity is built, so the send
        // runs as this user.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", Net.backend().shop().signIn("13740000002"));
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String text = "Please stock oat milk (13740000002)";
        ((EditText) screen.findViewById(R.id.et_feedback_text)).setText(text);
        ((EditText) screen.findViewById(R.id.ed_feedback_phone)).setText("13740000002");
        screen.findViewById(R.id.btn_feedback).performClick();
        // The screen finishing marks the end of the send, so the toast and the backend record are
        // only checked after it.
        Net.await(screen::isFinishing);

        assertEquals("谢谢你的建议！", ShadowToast.getTextOfLatestToast());
        assertTrue(Net.backend().shop().feedback().stream().anyMatch(sent ->
                text.equals(sent.getString("description")) && "13740000002".equals(sent.getString("mobile"))));
    }
}
