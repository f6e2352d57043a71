/*
 * Wraps a location client for a single high-accuracy fix with address data, tied to the host's
 * lifecycle callbacks. startLocation must run first, since it creates the client and its options.
 * setLocationListener then attaches the listener and starts the request, while onPause and
 * onDestroy stop and release the client.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationClientHelper implements LocationLifecycle {
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;
    public AMapLocationListener listener;
    public Context context;
    public LocationClientHelper(Context context){
        this.context = context;
    }

    /**
     * Each call builds a fresh client and option set and replaces the fields; it configures the
     * request but does not start it.
     */
    @Override
    public void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        clientOption.setNeedAddress(true);
        //设置是否只定位一次
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        //设置是否强制刷新WIFI
        clientOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        clientOption.setMockEnable(false);
        //设置定位请求超时时间
        clientOption.setHttpTimeOut(12000);
        //设置是否开启缓存
        clientOption.setLocationCacheEnable(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);
    }

    @Override
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        // Called before startLocation, this only stores the listener and starts nothing, and a
        // later startLocation will not start it either.
        if(locationClient!=null){
            locationClient.setLocationListener(this.listener);
            locationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        if(locationClient!=null){
            locationClient.unRegisterLocationListener(listener);
        }
    }

    @Override
    public void onPause() {
        if(locationClient!=null){
            locationClient.stopLocation();
        }
    }

    /**
     * Stops a running request; the client stays until onDestroy.
     */
    public void stopLocation() {
        onPause();
    }

    @Override
    public void onDestroy() {
        // The null checks let onPause and onDestroy run before startLocation without failing.
        if(locationClient!=null){
            locationClient.onDestroy();
        }
    }
}
