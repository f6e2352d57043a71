package unnamed;

import android.content.Context;

import com.eltatro.cvs.base.fragment.net_recyclerview.BaseNetRecyclerContract;

import java.util.List;

import rx.Observable;

/**
 * PagedPresenter for a list fragment that is at once its presenter view, state view and list view.
 * Subclasses name the paging steps isLastPage, getList, createRequest and request.
 */
public abstract class BasePoiPresenter<DATA, D> extends PagedPresenter<DATA, D> {

    protected BaseNetRecyclerContract.INetRecyclerView baseView;

    public BasePoiPresenter(Context context, BaseNetRecyclerContract.INetRecyclerView view) {
        super(context, view, view, view, new PageConfig.Builder().build());
        this.baseView = view;
    }

    public abstract boolean isLastPage(DATA data);

    public abstract List<D> getList(DATA data);

    public abstract Observable<ApiResult<DATA>> createRequest(int page, int pageSize);

    /**
     * Runs the request of a page into the list.
     */
    public void request(Observable<ApiResult<DATA>> resultStream, boolean showLoading, boolean cancelable) {
        super.subscribe(resultStream, showLoading, cancelable);
    }

    @Override
    public boolean hasMore(DATA data) {
        return !isLastPage(data);
    }

    @Override
    public List<D> extractItems(DATA data) {
        return getList(data);
    }

    @Override
    public Observable<ApiResult<DATA>> fetchPage(int page, int size) {
        return createRequest(page, size);
    }

    @Override
    public void subscribe(Observable<ApiResult<DATA>> dataObservable, boolean showLoading, boolean cancelable) {
        request(dataObservable, showLoading, cancelable);
    }
}
