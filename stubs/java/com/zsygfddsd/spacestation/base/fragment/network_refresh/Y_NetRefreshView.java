/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.fragment.network_refresh;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AppResources;

/**
 * Builds a pull-to-refresh container (layout y_frag_com_refresh) around the content view that the
 * subclass creates, and reports the refresh gesture to onRefresh.
 */
public abstract class Y_NetRefreshView<DATA> implements SwipeRefreshLayout.OnRefreshListener {

    protected Context context;
    private SwipeRefreshLayout refreshLayout;

    public Y_NetRefreshView(Context context) {
        this.context = context;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutIds.y_frag_com_refresh, container, false);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(AppResources.ViewIds.com_refreshLayout);
        FrameLayout contentFrame = (FrameLayout) root.findViewById(AppResources.ViewIds.frame_refresh_content);
        View content = createContentView(inflater, contentFrame, savedInstanceState);
        if (content != null) {
            contentFrame.addView(content);
        }
        refreshLayout.setOnRefreshListener(this);
        return root;
    }

    public void initView(Bundle savedInstanceState) {
        initContentView(savedInstanceState);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initContentView(Bundle savedInstanceState);

    @Override
    public abstract void onRefresh();
}
