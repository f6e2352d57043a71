/*
 * Shows a web page in a WebView. The URL and the header title come from the launching Intent's
 * "url" and "title" extras, and the back control closes the screen.
 */
package com.eltatro.cvs.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;

public class HelpWebActivity extends BaseNetActivity {


    @BindView(R.id.web_help)
    WebView webHelp;
    @BindView(R.id.tv_helpweb)
    TextView tvHelpweb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpweb);
        ButterKnife.bind(this);


        // The URL is read straight from the Intent extra and passed to the WebView unchanged.
        String url = getIntent().getStringExtra("url");
        webHelp.loadUrl(url);


        tvHelpweb.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.help_back)
    public void onViewClicked() {
        finish();
    }
}
