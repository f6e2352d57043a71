/*
 * Shows a web page in a BaseWebFragment whose URL comes from the launching intent, and sets the
 * toolbar title to the page title once loading finishes.
 */
package com.eltatro.cvs.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.base.fragment.BaseWebFragment;

public class WebActivity extends BaseNetToolbarActivity {
    public static String EXTRA_URL = "url";
    private BaseWebFragment webFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("");
        if (getIntent().getExtras() != null) {
            String url = getIntent().getExtras().getString(EXTRA_URL);
            // Reuses the BaseWebFragment that findFragment returns; only when it returns null is a
            // new one built from the intent URL.
            webFragment = findFragment(BaseWebFragment.class);
            if (webFragment == null) {
                webFragment = BaseWebFragment.newInstance(url);
            }
            loadFragment(R.id.contentView, webFragment);
        }
    }

    /**
     * Replaces the empty title set in onCreate with the WebView's title for the page that finished
     * loading.
     */
    public void onPageFinished(WebView view, String url) {
        setToolbarTitle(view.getTitle());
    }
}
