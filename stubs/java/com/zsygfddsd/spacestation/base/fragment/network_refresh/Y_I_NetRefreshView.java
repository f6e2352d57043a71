/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.fragment.network_refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view whose content sits inside a pull-to-refresh container: it creates the content view and
 * sets it up once created.
 */
public interface Y_I_NetRefreshView<DATA> {

    View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onContentViewCreated(Bundle savedInstanceState);
}
