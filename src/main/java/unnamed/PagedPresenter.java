/*
 * Loads pages into a recycler view. refresh and loadNextPage set pageIndex and the refreshing
 * flag, ask the subclass's fetchPage for a stream, and subscribe to it through ObservableUtils and
 * a LoadingOperator. The NetSubscriber from createSubscriber appends each page's extracted items
 * to the recycler's MultiTypeItems, and clears the list first when refreshing. Once the list
 * reaches pageSize entries it keeps a footer item at the end. allItems collects the plain items
 * without the footer.
 */
package unnamed;

import android.content.Context;

import com.zsygfddsd.spacestation.base.fragment.network_recyclerview.Y_I_NetRecyclerView;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

/**
 * 统一presenter处理逻辑
 */
public abstract class PagedPresenter<DATA, D> implements PagedDataSource<DATA, D> {
    private PresenterView view;
    private Context context;
    private NetPageView netView;
    private Y_I_NetRecyclerView recyclerView;
    private PageConfig config;
    /**
     * Current page number, starting at config.pageStart.
     */
    protected int pageIndex =1;
    protected int pageSize=10;
    /**
     * refresh sets this flag, and onSuccess reads it to clear the old list before appending, then
     * resets it.
     */
    protected volatile boolean refreshing =false;
    protected volatile List<D> items =new ArrayList<>();
    protected volatile List<D> allItems=new ArrayList<>();

    public PagedPresenter(Context context, PresenterView view, NetPageView netView, Y_I_NetRecyclerView recyclerView, PageConfig config) {
        this.context = context;
        this.view = view;
        this.netView = netView;
        this.recyclerView = recyclerView;
        this.config = config;
        this.pageIndex =config.pageStart;
        this.pageSize=config.pageSize;
    }

    public NetSubscriber createSubscriber() {
        return new NetSubscriber<DATA>(context) {
            @Override
            public void onCompleted() {
                recyclerView.completeRefresh();
                recyclerView.completeLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                netView.showError();
                recyclerView.completeRefresh();
                recyclerView.completeLoadMore();
            }

            @Override
            public void onSuccess(ApiResult<DATA> result) {
                MultiTypeItems listItems = recyclerView.getItemList();
                // hasMore and extractItems come from the subclass through PagedDataSource.
                recyclerView.setHasMore(hasMore(result.getData()));
                items.clear();
                items = extractItems(result.getData());
                if (refreshing) {
                    recyclerView.resetForRefresh();
                    listItems.clearItems();
                    allItems.clear();
                    refreshing = false;
                }
                // a full list ends with the footer item, drop it before appending
                if (listItems.size() >= pageSize) {
                    int index = listItems.size() - 1;
                    listItems.removeAt(index);
                }
                // regular items
                listItems.addAll(recyclerView.getContentItemType(), items);
                allItems.addAll(items);
                // The footer is appended whenever the list now holds at least pageSize entries, so
                // the check above finds it on the next page.
                if (listItems.size() >= pageSize) {
                    listItems.add(recyclerView.getFooterItemType(), "bottomText");
                }
                // An empty list after a load puts the page into its loading state rather than
                // showing content.
                if (listItems.size()==0){
                    netView.showLoading();
                }
                recyclerView.notifyDataChanged();
                recyclerView.setLoading(false);
            }
        };
    }

    /**
     * A null stream is ignored and no load starts, although recyclerView.beforeLoad has already
     * run by then.
     */
    public void subscribe(Observable<ApiResult<DATA>> dataObservable, boolean showLoading, boolean cancelable) {
        if (dataObservable != null) {
            NetSubscriber subscriber = createSubscriber();
            // A fresh subscriber is built for each call and also handed to LoadingOperator, so
            // cancelling the dialog unsubscribes exactly this request.
            ObservableUtils.bindUntilDestroy(context, dataObservable, view.getFragment()).compose(new LoadingOperator<DATA>(netView, subscriber, showLoading, cancelable)).subscribe(subscriber);
        }
    }

    @Override
    public void loadNextPage() {
        recyclerView.beforeLoad();
        // Incremented before fetching, so with pageStart 1 the first call requests page 2.
        pageIndex++;
        refreshing=false;
        // config.loadMoreEnabled becomes LoadingOperator's showLoading flag, so it controls the
        // dialog, not whether the page loads.
        subscribe(fetchPage(pageIndex, pageSize), config.loadMoreEnabled, false);
    }

    @Override
    public void refresh() {
        recyclerView.beforeLoad();
        pageIndex =config.pageStart;
        refreshing=true;
        // config.refreshEnabled likewise only decides whether the loading dialog is shown.
        subscribe(fetchPage(pageIndex, pageSize), config.refreshEnabled, false);
    }
}
