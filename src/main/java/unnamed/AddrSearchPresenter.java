/*
 * Runs a keyword search for points of interest through the AMap search SDK and feeds the hits into
 * the list machinery of BasePoiPresenter. When the base class asks for data, request does not use
 * the stream it is given. It starts an asynchronous search for the stored keyword instead, and
 * setKeyword swaps that keyword and calls refresh. Results, or an empty list for a blank keyword,
 * are wrapped in a successful ApiResult and pushed into the base view's subscriber.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.module.search.AddrListContract;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

/**
 * 地址搜索
 */

public class AddrSearchPresenter extends BasePoiPresenter<List<PoiItem>, PoiItem> implements AddrListContract.AddrListPresenter {

    private PoiSearch.Query searchOption;
    private PoiSearch poiSearch;
    private Context context;
    private AddrListContract.View view;
    private String keyword;

    public AddrSearchPresenter(Context context, AddrListContract.View view, String keyword) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.keyword = keyword;
        // The presenter registers itself with the view during construction, so the view holds it
        // before any search runs.
        view.setPresenter(this);
    }

    @Override
    public boolean isLastPage(List<PoiItem> poiItems) {
        // Every search asks only for page 1, so the list is never told it has reached its end.
        return false;
    }

    @Override
    public List<PoiItem> getList(List<PoiItem> poiItems) {
        return poiItems;
    }

    @Override
    public Observable<ApiResult<List<PoiItem>>> createRequest(int page, int pageSize) {
        return null;
    }

    @Override
    public void request(Observable<ApiResult<List<PoiItem>>> resultStream, boolean onRefresh, boolean reset) {
        // The stream argument is not read, and neither are the flags; each call reruns the
        // first-page search for the current keyword.
        searchPoi(keyword);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    private void searchPoi(String key) {

        if (TextUtils.isEmpty(key)) {
            // A null or empty keyword shows an empty list without calling the SDK.
            showResults(new ArrayList<PoiItem>());
        } else {
            // The option is built for each new keyword, with a fixed city; the search object is
            // built once and given the current option.
            if (searchOption == null || !key.equals(searchOption.getQueryString())) {
                searchOption = new PoiSearch.Query(key, "", "郑州");
                searchOption.setPageSize(20);
                searchOption.setPageNum(1);
            }
            if (poiSearch == null) {
                poiSearch = new PoiSearch(context, searchOption);
            }
            poiSearch.setQuery(searchOption);
            // The listener is set anew before every search. On failure it casts the context to
            // BaseActivity to show a message, so the context must be one.
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                /**
                 * POI信息查询回调方法
                 */
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        showResults(poiResult.getPois());
                    } else {
                        ((BaseActivity) context).showMessage("获取失败！");
                    }
                }

                /**
                 * POI详情查询回调方法
                 */
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 显示搜索结果
     *
     * @param list 搜索到的POI列表
     */
    private void showResults(List<PoiItem> list) {

        ApiResult<List<PoiItem>> result = new ApiResult<>();
        result.setSuccess(true);
        result.setMessage("成功！");
        result.setData(list);
        // Results are dropped if the base view is null.
        if (baseView != null) {
            NetSubscriber subscriber = baseView.getSubscriber();
            //回调列表数据
            Observable.just(result).subscribe(subscriber);
        }
    }
}
