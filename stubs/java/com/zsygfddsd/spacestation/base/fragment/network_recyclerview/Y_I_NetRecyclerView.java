/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.fragment.network_recyclerview;

import unnamed.MultiTypeItems;

/**
 * The paged list view a paged presenter fills: its rows, its refresh/load-more state and the
 * item types of content rows and of the footer row.
 */
public interface Y_I_NetRecyclerView {

    void completeRefresh();

    void completeLoadMore();

    MultiTypeItems getItemList();

    void setHasMore(boolean hasMore);

    void resetForRefresh();

    int getContentItemType();

    int getFooterItemType();

    void notifyDataChanged();

    void setLoading(boolean loading);

    void beforeLoad();
}
