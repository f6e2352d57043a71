package com.eltatro.cvs.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltatro.cvs.module.home.WebActivity;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

/**
 * Shows the page at the URL given to newInstance in a WebView. Links open in the same view, and the
 * host WebActivity is told when a page has finished loading.
 */
public class BaseWebFragment extends F_RxFragment {

    private static final String ARG_URL = "url";

    public static BaseWebFragment newInstance(String url) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((WebActivity) getActivity()).onPageFinished(view, url);
            }
        });
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
