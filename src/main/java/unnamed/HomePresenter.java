/*
 * Drives the home screen: once coordinates are known, requestNearbyStore signs a nearby-store
 * query, saves the result in AppDataManager, posts a StoreChangedEvent, then either shows the
 * no-store state or chains into loadHomePage with the store id, whose raw response goes to
 * view.showData. Both network calls are bound to the view's fragment through
 * ObservableUtils.bindUntilDestroy. Location lifecycle calls go to a LocationClientHelper and
 * device login to a DeviceLoginPresenter, both built in the constructor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.eltatro.cvs.data.bean.NearbyInfo;
import com.amap.api.location.AMapLocationListener;

import java.util.TreeMap;
import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePresenter extends BasePresenter implements HomeContract.Presenter {
    private HomeContract.View view;
    private Context context;
    private LocationClientHelper locationHelper;
    private ApiDefinitions.ApiService api;
    private DeviceLoginPresenter deviceLogin;

    public HomePresenter(Context context, HomeContract.View view, ApiDefinitions.ApiService api) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.api = api;
        locationHelper = new LocationClientHelper(context);
        deviceLogin = new DeviceLoginPresenter(context);
        // Registering with the view last hands it a presenter whose helpers already exist.
        view.setPresenter(this);
    }


    //拿出地里位置,获取nearby的返回值
    @Override
    public void requestNearbyStore(String coordtype, String lat, String lon) {
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("appid", "1001");
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("coordtype", coordtype);
        requestParams.put("lat", lat);
        // The lon argument is sent under the key lng.
        requestParams.put("lng", lon);
        requestParams.put("catch_store", "1");
        // The sign is computed before it is added, so it covers the six other parameters; the same
        // map, now holding the sign, is what gets sent.
        requestParams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));
        ObservableUtils.bindUntilDestroy(context, api.getNearbyStore(context, requestParams), view.getFragment()).subscribe(new NetSubscriber<NearbyInfo>(context){

            @Override
            public void onSuccess(ApiResult<NearbyInfo> result) {
                // When the result is not a success, nothing is shown beyond the completion or
                // error hooks.
                if (result.isSuccess()) {
                    AppDataManager manager = AppDataManager.getInstance();
                    // Info is saved and the event posted before branching, so StoreChangedEvent
                    // subscribers see the new info even when no store was found.
                    manager.saveNearbyInfo(result.getData());
                    EventBus.getDefault().post(new StoreChangedEvent());
                    if(manager.getNearbyInfo().getStore()==null){
                        view.showNoStore();
                    }else{
                        // Example: store id 42 becomes "42" and parses back to 42; the -1 default
                        // is kept only if that string is empty.
                        String str_id = manager.getNearbyInfo().getStore().getId() + "";
                        int store_id = -1;
                        if(!TextUtils.isEmpty(str_id)) {
                            store_id=Integer.valueOf(str_id);
                        }
                        loadHomePage(store_id);
                    }

                }
            }

            @Override
            public void onCompleted() {
                // onError repeats these two calls, so the view's loading state ends whether the
                // request completes or fails.
                view.hideLoading();
                view.onRequestFinished();
            }

            @Override
            public void onError(java.lang.Throwable e) {
                view.showError("请求失败");
                view.hideLoading();
                view.onRequestFinished();
            }
        });
    }

    //显示给view
    public void loadHomePage(int store_id) {
        TreeMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("appid", "1001");
        requestParams.put("time", ParamUtil.getTime());
        requestParams.put("store_id", (store_id + ""));
        requestParams.put("sign", SignUtils.sign(ParamUtil.toQueryString(requestParams)));
        ObservableUtils.bindUntilDestroy(context, api.getHome(context, requestParams), view.getFragment()).subscribe(new NetSubscriber<Object>(context){
            @Override
            public void onSuccess(ApiResult<Object> result) {
                // The data is forwarded without the isSuccess check used for the nearby-store
                // response.
                view.showData(result.getData());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(java.lang.Throwable e) {
                // Failure here only shows the message; hideLoading is not called in this request.
                view.showError("请求失败");
            }
        });
    }

    /**
     * These lifecycle overrides forward one-to-one to the location helper created in the
     * constructor.
     */
    @Override
    public void startLocation() {
        if (locationHelper != null) {
            locationHelper.startLocation();
        }

    }

    @Override
    public void setLocationListener(AMapLocationListener listener) {
        if (locationHelper != null) {
            locationHelper.setLocationListener(listener);
        }
    }

    @Override
    public void onResume() {
        if (locationHelper != null) {
            locationHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (locationHelper != null) {
            locationHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (locationHelper != null) {
            locationHelper.onDestroy();
        }
    }

    @Override
    public void loginByDevice(String deviceUuid) {


        // The device id is passed straight on to device login.
        if(deviceLogin!=null){
            deviceLogin.loginByDeviceUuid(deviceUuid);
    }}

}
