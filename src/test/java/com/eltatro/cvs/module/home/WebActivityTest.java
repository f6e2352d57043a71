/*
 * Starts the web screen with a URL extra and checks, through Robolectric's WebView shadow, that
 * the fragment's WebView loads that URL. It also checks that the title view stays empty until the
 * page finishes and then shows the page's title.
 */
package com.eltatro.cvs.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.eltatro.cvs.base.fragment.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screen loads the URL it is given and takes the page's title. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "http://help.example:8999/app.php/page.help/show/id/12";

    @Test
    public void loadsTheGivenUrlAndTheTitleFollowsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, URL);
        // setup() takes the activity through create, start and resume, so the fragment and its
        // WebView exist and have loaded before the lookups below.
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) screen.findFragment(BaseWebFragment.class).getView();

        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("", screen.getTitleView().getText().toString());
        // The shadow WebView records the load but does not finish the page by itself, so the test
        // calls the screen's WebViewClient directly to fire the page-finished callback that fills
        // the title.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertFalse(web.getTitle().isEmpty());
        assertEquals(web.getTitle(), screen.getTitleView().getText().toString());
    }
}
