/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * RxFragment with the host context and three hooks that this base calls: initData at the end of
 * onCreate, onFragmentCreated once the host activity is created, and refreshPage each time the
 * fragment becomes visible (resumed while not hidden, or shown while resumed).
 */
public abstract class F_RxFragment extends RxFragment {

    /**
     * The host activity, set in onAttach.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        // Set before super, which calls onAttach(Activity), so overrides of that see it too.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            refreshPage();
        }
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public void onFragmentCreated(@Nullable Bundle savedInstanceState) {
    }

    public void refreshPage() {
    }
}
