/*
 * Hosts an AMap 2D map in a fragment, configured by a MapController that must be in the arguments
 * under controllerKey, since createView and configureMap read it without a null check.
 * onCreateView inflates either the controller's layout and map view or the default ones, passes
 * saved state to the MapView and applies fixed UI settings. onViewCreated then attaches any loaded
 * listener or location callback set beforehand and switches the my-location layer on or off. A
 * registered callback turns the map's location source into a single high-accuracy request whose
 * fix or error code goes to the callback, after which the client is torn down. Resume, pause, save
 * and destroy are forwarded to the MapView, and pausing also cancels a pending request.
 */
package com.eltatro.cvs.module.address.amap;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltatro.cvs.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.zsygfddsd.spacestation.base.fragment.F_RxFragment;

import unnamed.MapViewListener;

/**
 * Fragment hosting a map view, with an optional one-shot location request.
 */

public class MapFragment extends F_RxFragment {
    protected Context context;
    public AMap map;
    public MapView mapView;
    protected UiSettings uiSettings;

    /**
     * Non-null only while a request is running; startLocation builds a client only when this is
     * null, so a second activate during a request just swaps the listener.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Cleared by stopLocation, which makes the result listener ignore any result that arrives
     * after a stop.
     */
    private LocationSource.OnLocationChangedListener locationSourceListener = null;
    private AMap.OnMapLoadedListener mapLoadedListener=null;
    /**
     * Read only in configureMap, so setLocationCallback must be called before onViewCreated to
     * take effect; the same holds for the loaded listener.
     */
    private MapViewListener locationCallback=null;
    protected static String controllerKey="MapController";
    protected MapController controller;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bun=this.getArguments();
        if(bun!=null){
            controller=(MapController)bun.getSerializable(controllerKey);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater,container,savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // Both ids must be set for the custom layout; for example, rootLayoutId set with mapViewId
        // still -1 falls back to the default layout and map id.
        if (controller.rootLayoutId != -1 && controller.mapViewId != -1) {
            rootView = inflater.inflate(controller.rootLayoutId, null);
            mapView = (MapView) rootView.findViewById(controller.mapViewId);
        }else {
            rootView= inflater.inflate(R.layout.frag_map, null);
            mapView = (MapView) rootView.findViewById(R.id.map);
        }
        // The MapView must receive onCreate before getMap and the UI settings are used.
        mapView.onCreate(savedInstanceState);
        // The map always comes from the view just created, so a recreated view's map is the one
        // set up below.
        map = mapView.getMap();
        setupMap();
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView) {

    }

    // basic UI settings of the map
    private void setupMap() {
        uiSettings = map.getUiSettings();
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureMap(savedInstanceState);
    }

    public void setOnMapLoadedListener(AMap.OnMapLoadedListener mapLoadedListener){
        this.mapLoadedListener=mapLoadedListener;
    }
    public void setLocationCallback(MapViewListener locationCallback){
        this.locationCallback=locationCallback;
    }
    /**
     * Runs after the view exists, so map and uiSettings are already set; the subclass hook
     * onMapSetup runs last and sees the fully configured map.
     */
    public void configureMap(Bundle savedInstanceState) {
        if(mapLoadedListener!=null){
            map.setOnMapLoadedListener(mapLoadedListener);
        }
        if(locationCallback!=null){
            setupLocationSource(locationCallback);
        }
        if (controller.enableMyLocation) {
            uiSettings.setMyLocationButtonEnabled(true);
            map.setMyLocationEnabled(true);
        } else {
            uiSettings.setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(false);
        }
        onMapSetup(savedInstanceState);
    }

    public void onMapSetup(Bundle savedInstanceState) {

    }

    /**
     * The map calls activate when it wants locations and deactivate when it stops, so requests
     * follow the map's own location layer.
     */
    private void setupLocationSource(MapViewListener callback) {
        if (callback != null) {
            map.setLocationSource(new LocationSource() {
                @Override
                public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                    startLocation(onLocationChangedListener,callback);
                }

                @Override
                public void deactivate() {
                    stopLocation();
                }
            });
        }
    }

    /**
     * setOnceLocation(true) limits each client to one result, so each activate after a finished
     * request creates a new client.
     */
    private void startLocation(LocationSource.OnLocationChangedListener onLocationChangedListener,MapViewListener callback) {
        locationSourceListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A null listener means stopLocation already ran, for example from onPause, so
                    // the late result is dropped and no callback fires.
                    if (locationSourceListener != null && amapLocation != null) {
                        if (amapLocation != null
                                && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            //设置地图定位显示默认的蓝点
                            if(controller.isShowDefaultBluePoint){
                                locationSourceListener.onLocationChanged(amapLocation);
                            }
                            Log.e("Amap", "定位成功," + "经度为" + amapLocation.getLongitude()
                                    + ",纬度为" + amapLocation.getLatitude());
                            // LatLng takes latitude first, while the log above prints longitude
                            // first.
                            LatLng newMakerLatLng =new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                            callback.onLocationResolved(mapView,map,newMakerLatLng);
                        } else {
                            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                            callback.onLocationFailed(amapLocation.getErrorCode());
                        }
                        // Every result, whether a fix or an error, ends the request and releases
                        // the client. The next activate therefore builds a fresh one, and
                        // onLocationFinished follows in both cases.
                        stopLocation();
                        callback.onLocationFinished();
                    }
                }
            });
            locationClient.startLocation();
        }
    }

    /**
     * Can run with no request active; it then only clears the listener, and repeated calls do
     * nothing more.
     */
    private void stopLocation() {
        locationSourceListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // A request cancelled here reports nothing, so neither onLocationFailed nor
        // onLocationFinished is called for it.
        stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its state in the same bundle that createView later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
