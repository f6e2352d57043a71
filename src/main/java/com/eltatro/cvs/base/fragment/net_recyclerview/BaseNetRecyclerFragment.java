/*
 * Keeps one MultiTypeItems list that the adapter, the scroll listener and the presenter all share.
 * The presenter reaches it through getItemList and reports back through the INetRecyclerView
 * callbacks: beforeLoad or setLoading and completeLoadMore switch the loading flag, setHasMore
 * sets the footer text and gates paging, notifyDataChanged redraws the list, and completeRefresh
 * stops the spinner. Arguments are read in onCreate, views and row delegates are built in
 * onCreateView, and the first refresh starts in onActivityCreated, so presenter must be non-null
 * by then.
 */
package com.eltatro.cvs.base.fragment.net_recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.base.fragment.net.BaseNetFragment;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import unnamed.AppResources;
import unnamed.ItemDelegate;
import unnamed.MultiTypeItems;
import unnamed.NetSubscriber;

/**
 * Paged list fragment (layout y_frag_com_recyclerview): pull to refresh reloads the first page,
 * scrolling to the end loads the next one while the presenter reports more. Rows use the layout
 * given as argument "itemLayoutId" and are bound by onBindItem/bindItem; a full list ends with a
 * footer row. The first page is loaded when the fragment is created unless the argument
 * "isLoadDataFirstEnter" is false.
 */
public abstract class BaseNetRecyclerFragment<P extends BaseNetRecyclerContract.INetRecyclerPresenter>
        extends BaseNetFragment<P>
        implements BaseNetRecyclerContract.INetRecyclerView<P>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds rows of both types, and the adapter reads this same instance, so changes appear only
     * after notifyItemsChanged or notifyDataChanged.
     */
    private final MultiTypeItems items = new MultiTypeItems();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiRecyclerAdapter adapter;
    private int itemLayoutId;
    /**
     * Stays true when the fragment has no arguments, so the first page then loads on entry.
     */
    private boolean loadDataFirstEnter = true;
    /**
     * Set through setHasMore; it decides both the footer text and whether scrolling may ask for
     * another page.
     */
    private boolean hasMore;
    /**
     * Stops a second request for the next page while one is running; beforeLoad or
     * setLoading(true) raise it and completeLoadMore lowers it.
     */
    private boolean loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without this argument the content type is 0, and getContentItemType then reports 0.
            itemLayoutId = args.getInt("itemLayoutId");
            loadDataFirstEnter = args.getBoolean("isLoadDataFirstEnter", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutIds.y_frag_com_recyclerview, container, false);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(AppResources.ViewIds.com_refreshLayout);
        recyclerView = (RecyclerView) root.findViewById(AppResources.ViewIds.com_recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = getItemDecoration(context);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // Item types are layout ids: content rows are keyed by itemLayoutId and the footer by the
        // bottom-view layout, the same ids that getContentItemType and getFooterItemType report.
        items.setDelegate(getContentItemType(), new ItemDelegate<Object>() {
            @Override
            public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                onBindItem(holder, item, position);
            }
        });
        items.setDelegate(getFooterItemType(), new ItemDelegate<Object>() {
            @Override
            public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                TextView bottomText = holder.getView(AppResources.ViewIds.item_bottom_text);
                // hasMore is read at bind time, so the footer text reflects its value as of the
                // last redraw.
                bottomText.setText(hasMore ? "正在加载..." : "没有更多了");
            }
        });
        adapter = new MultiRecyclerAdapter(context, items);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count. With 20 rows, footer included, items.size() - 1 is
                // 19, so the next page is asked for once position 19 is visible, provided hasMore
                // is true and no load is running.
                if (dy > 0 && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    presenter.loadNextPage();
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadDataFirstEnter) {
            // onActivityCreated runs after onCreateView, so the views and adapter already exist
            // when the first refresh starts.
            onRefresh();
        }
    }

    /**
     * Reloads the list from the first page.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    public void setRefreshEnabled(boolean enabled) {
        // Only valid after onCreateView, because refreshLayout is unset before that.
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Divider of the rows; none by default.
     */
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return null;
    }

    /**
     * Binds a content row; subclasses override this or bindItem.
     */
    public void onBindItem(GeneralRecyclerViewHolder holder, Object item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(GeneralRecyclerViewHolder holder, Object item, int position) {
    }

    public MultiTypeItems getItems() {
        return items;
    }

    public void notifyItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public NetSubscriber getSubscriber() {
        // Asks the presenter for a new subscriber on each call; nothing is cached here.
        return presenter.createSubscriber();
    }

    /**
     * The paged presenter reports an empty list through showLoading(); the host shows its empty
     * view.
     */
    @Override
    public void showLoading() {
        ((BaseNetActivity) getActivity()).showEmptyState();
    }

    @Override
    public void completeRefresh() {
        // Stops only the pull-to-refresh spinner; the loading flag is left as it is.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void completeLoadMore() {
        loading = false;
    }

    @Override
    public MultiTypeItems getItemList() {
        return items;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void resetForRefresh() {
        // Jumps to the first row without animation.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getContentItemType() {
        return itemLayoutId;
    }

    @Override
    public int getFooterItemType() {
        // The footer type is its own layout id, which matches the footer delegate registered in
        // onCreateView.
        return AppResources.LayoutIds.y_item_recycler_bottom_view;
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void beforeLoad() {
        loading = true;
    }
}
