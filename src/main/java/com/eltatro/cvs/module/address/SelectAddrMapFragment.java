/*
 * Map screen that lists points of interest near a chosen spot and returns the picked one. setupMap
 * packs a MapController configuration into the arguments. When a location fix resolves, the camera
 * centers on it at zoom 14 and a nearby search runs; each later finished camera move searches
 * again around the new center. Results replace the shared pois list shown through PoiAdapter.
 * Tapping a row posts an AddressSelectedEvent and finishes the host activity, and a
 * PageFinishEvent naming this class also finishes it.
 */
package com.eltatro.cvs.module.address;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseActivity;
import com.eltatro.cvs.data.bean.NearbyLocation;
import com.eltatro.cvs.module.address.amap.MapController;
import com.eltatro.cvs.module.address.amap.MapFragment;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppDataManager;
import unnamed.CommonAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.MapControllerBuilder;
import unnamed.MapViewListener;
import unnamed.PageFinishEvent;
import unnamed.AddressSelectedEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewHolder;

public class SelectAddrMapFragment extends MapFragment {

    private ListView poiListView;
    private PoiAdapter poiAdapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * True until the first resolved fix adds the center marker; later fixes only move the camera.
     */
    private boolean firstLocate = true;//是否首次定位
    /**
     * One list instance shared with PoiAdapter. Searches clear and refill it in place, so the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<PoiItem> pois = new ArrayList<>();

    /**
     * The controller travels in the fragment's Bundle under the inherited controllerKey, stored
     * with putSerializable.
     */
    public static SelectAddrMapFragment setupMap() {
        SelectAddrMapFragment fragment = new SelectAddrMapFragment();
        Bundle bundle = new Bundle();
        MapControllerBuilder builder = new MapControllerBuilder();
        MapController controller = builder.setRootLayoutId(R.layout.frag_map_select_addr)
                .setMapViewId(R.id.map)
                .setShowDefaultBluePoint(true)
                .setEnableMyLocation(true)
                .getController();
        bundle.putSerializable(controllerKey, controller);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        poiListView = (ListView) contentView.findViewById(R.id.lv_pois);
        poiAdapter = new PoiAdapter(context, pois, R.layout.item_addr_poi);
        poiListView.setAdapter(poiAdapter);

        //自定义的定位成功监听
        this.setLocationCallback(new MapViewListener() {
            @Override
            public void onLocationFinished() {
            }

            @Override
            public void onLocationResolved(MapView mapView, AMap map, LatLng location) {
                //填充地址
                if (firstLocate) {
                    // The marker is anchored at its bottom center and placed at the map view's
                    // center pixel: a 1080 by 1600 view gives (540, 800).
                    Marker marker = map.addMarker(new MarkerOptions()
                            .position(location)
                            .anchor(0.5f, 1.0f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_add)));
                    Point point = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
                    marker.setPositionByPixels(point.x, point.y);
                    //修改定位成功后的默认位置
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
                    // Cleared after the marker is added, so only one marker is created per
                    // fragment instance.
                    firstLocate = false;
                } else
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));

                // Each resolved fix, first or later, triggers a nearby search around it.
                searchPois(location);
            }

            @Override
            public void onLocationFailed(int errorCode) {
            }
        });
    }


    @Override
    public void onMapSetup(Bundle savedInstanceState) {
        super.onMapSetup(savedInstanceState);
        //镜头移动结束后搜索附近Pois
        if (map != null) {
            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition position) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    Log.e("amap", "onCameraChangeFinish: " + position.target.toString());
                    // Searching on onCameraChangeFinish rather than onCameraChange runs one query
                    // per finished move instead of many during a drag.
                    searchPois(position.target);
                }
            });
        }
    }


    //搜索附近Pois
    private void searchPois(LatLng location) {
        // The query is built once. It takes its city from the nearby info's location when present,
        // else from the fixed default city string, with empty keyword and type, 10 results per
        // page, page 1. Every later search reuses this query object.
        if (poiQuery == null) {
            String cityCode = "郑州";
            NearbyLocation nearbyLocation = AppDataManager.getInstance().getNearbyInfo().getLocation();
            if (null != nearbyLocation) {
                cityCode = nearbyLocation.getCityCode();
            }
            //搜索poi的关键字
            String keyWord = "";
            //搜索poi的分类
            String searchType = "";
            poiQuery = new PoiSearch.Query(keyWord, searchType, cityCode);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(1);
        }

        // The PoiSearch is also created once; each call only moves its bound, radius 1000, to the
        // new point and replaces its listener.
        if (poiSearch == null)
            poiSearch = new PoiSearch(context, poiQuery);
        //设置搜索范围
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.latitude, location.longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // A success clears and refills pois from this result, and an empty result also
                // shows a toast. The context casts require the host to be a BaseActivity.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    pois.clear();
                    pois.addAll(poiResult.getPois());
                    if (poiAdapter != null)
                        poiAdapter.notifyDataSetChanged();
                    if (poiResult.getPois().size() == 0)
                        ((BaseActivity) context).showToast("附近没有Poi数据！");
                } else {
                    ((BaseActivity) context).showToast("获取失败！");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });

        poiSearch.searchPOIAsyn();
    }


    //<editor-fold desc="EventBus">
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so page-finish events arrive for
        // the fragment's whole lifetime, not only while visible.
        super.onCreate(savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        //注销事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinish(PageFinishEvent event) {
        // An event naming "SelectAddrMapFragment" closes the host activity; any other page name is
        // ignored.
        if (event.getPageName().equals(getClass().getSimpleName())) {
            getActivity().finish();
        }
    }
    //</editor-fold>

    class PoiAdapter extends CommonAdapter<PoiItem> {

        /**
         * Binds each PoiItem to an item_addr_poi row through the CommonAdapter base, over the list
         * passed in.
         */
        PoiAdapter(Context context, List<PoiItem> itemList, int layoutId) {
            super(context, itemList, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final PoiItem item, int position) {
            // Each row shows the POI title and snippet. A fresh click listener is attached every
            // time the row is bound, so a recycled view reports its current item.
            TextView tvName = holder.getView(R.id.tv_addr_name);
            TextView tvDetail = holder.getView(R.id.tv_addr_detail);
            tvName.setText(item.getTitle());
            tvDetail.setText(item.getSnippet());
            // Coordinates are sent as text, so 34.7466 becomes "34.7466", along with city name,
            // city code, ad code and snippet. EditAddrActivity's subscriber reads the event, and
            // the host activity then finishes.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送一个选中的事件
                    EventBus.getDefault().post(new AddressSelectedEvent("" + item.getLatLonPoint().getLatitude(), "" + item.getLatLonPoint().getLongitude(), item.getCityName(), item.getCityCode(), item.getAdCode(), item.getSnippet()));
                    //结束当前此页面
                    getActivity().finish();
                }
            });
        }
    }


}
