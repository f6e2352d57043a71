/*
 * Starts the help centre with type 2, the value the me tab passes, and waits for the list to fill
 * from the backend. It then taps the second entry and builds the help page from the started
 * intent. The test checks the page's title and the URL its WebView loaded.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help centre lists the backend's help entries and opens one in the help page screen. */
@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {

    @Test
    public void listsTheHelpEntriesAndOpensOneInTheHelpPage() {
        Net.backend();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CallCenterActivity.class).putExtra("type", 2);
        CallCenterActivity screen = Robolectric.buildActivity(CallCenterActivity.class, start).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_help);
        // The list fills asynchronously, so the test waits until it holds both entries before
        // reading it.
        Net.await(() -> list.getCount() == 2);
        assertEquals("User agreement", list.getItemAtPosition(1));

        // Position 1 is the second entry, the one whose title was checked above.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        HelpWebActivity page = Robolectric.buildActivity(HelpWebActivity.class, open).setup().get();
        assertEquals("User agreement", ((TextView) page.findViewById(R.id.tv_helpweb)).getText().toString());
        assertEquals("http://help.example:8999/app.php/page.help/show/id/12",
                shadowOf((WebView) page.findViewById(R.id.web_help)).getLastLoadedUrl());
    }
}
