/*
 * Shows the home tab: a pull-to-refresh list whose content is rendered by a Tangram engine. A
 * location is taken from the saved address, the nearby location, or an AMap fix, and sent to the
 * presenter with its coordinate type. The presenter replies through showData, showNoStore and
 * hideLoading. A multi-state view switches between content, empty and no-store states.
 * Address-change events re-run the lookup while the view exists. A device login runs when the
 * stored token lacks "mobile".
 */
package com.eltatro.cvs.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.fragment.net.BaseNetFragment;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.common.widgets.tangram.BannerTangramView;
import com.eltatro.cvs.common.widgets.tangram.BottomTextTangramView;
import com.eltatro.cvs.common.widgets.tangram.CategoryGridTangramView;
import com.eltatro.cvs.common.widgets.tangram.GoodsTangramView;
import com.eltatro.cvs.common.widgets.tangram.ImageTangramView;
import com.eltatro.cvs.common.widgets.tangram.LongImageTangramView;
import com.eltatro.cvs.common.widgets.tangram.TextTangramView;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyLocation;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.module.category.SeekGoodsActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.liaoinstan.springview.widget.SpringView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppDataManager;
import unnamed.BusEvent;
import unnamed.HomeBannerClickListener;
import unnamed.HomeContract;
import unnamed.HomePermissions;
import unnamed.ImageLoader;
import unnamed.JsonSerializer;
import unnamed.LayoutConverter;
import unnamed.MultiStateViewBuilder;
import unnamed.NetworkInfoHelper;
import unnamed.RefreshHeaderView;
import unnamed.SharedPrefs;

public class HomeFragment extends BaseNetFragment<HomeContract.Presenter>
        implements HomeContract.View, SpringView.OnFreshListener {

    @BindView(R.id.home_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SpringView mSpringView;

    Unbinder unbinder;
    private MultiStateView multiStateView;

    /**
     * Built once per fragment in onCreate and bound to the recycler view in each onViewCreated.
     */
    private TangramEngine tangramAdapter;

    private String latitude = "";
    private String longitude = "";
    private String address = "";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tangram's init is process-wide, so only the first fragment to get here performs it.
        if (!TangramBuilder.isInitialized()) {
            // The cells load their own images; the engine's setter serves only its built-in cells.
            TangramBuilder.init(activity.getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
                    ImageLoader.load(view, url);
                }
            }, ImageView.class);
        }
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(activity);
        // Each number is a cell type: data cells of type 5 are drawn by BannerTangramView, type 3
        // by CategoryGridTangramView, and so on. The data from LayoutConverter must use these same
        // numbers.
        builder.registerCell(5, BannerTangramView.class);
        builder.registerCell(3, CategoryGridTangramView.class);
        builder.registerCell(4, LongImageTangramView.class);
        builder.registerCell(11, ImageTangramView.class);
        builder.registerCell(12, GoodsTangramView.class);
        builder.registerCell(13, TextTangramView.class);
        builder.registerCell(14, BottomTextTangramView.class);
        tangramAdapter = builder.build();
        tangramAdapter.addSimpleClickSupport(new HomeBannerClickListener());
    }

    @OnClick({R.id.llay_toolbar_title, R.id.toolbar_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llay_toolbar_title:
                Intent addrIntent = new Intent(activity, MyAddrListActivity.class);
                startActivity(addrIntent);
                break;
            case R.id.toolbar_right_img:
                startActivity(new Intent(activity, SeekGoodsActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(BusEvent event) {
        refreshLocation();
    }

    public void refreshLocation() {
        // A selected address wins over the nearby location. The type names the coordinate system,
        // bd09ll for the nearby location and gcj02ll for a saved address. With neither, nothing is
        // requested.
        MyAddress address = AppDataManager.getInstance().getSelectedAddress();
        NearbyLocation location = AppDataManager.getInstance().getNearbyInfo().getLocation();
        if (address == null && location == null) {
            return;
        }
        String type;
        if (address == null) {
            type = "bd09ll";
            this.address = location.getFormatted_address();
            showAddress(this.address);
            latitude = location.getLocation().getLat();
            longitude = location.getLocation().getLng();
        } else {
            type = "gcj02ll";
            this.address = address.getAddress();
            showAddress(this.address);
            latitude = address.getCoordinate_config().getGcj02ll().getLat();
            longitude = address.getCoordinate_config().getGcj02ll().getLng();
        }

        presenter.requestNearbyStore(type, latitude, longitude);
    }

    private void showAddress(String text) {
        // The address is shown with a fixed prefix.
        toolbarTitle.setText("送至:" + text);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView: address changes are heard while the view
        // that shows them exists, including a view created again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new RefreshHeaderView(activity));
        mSpringView.setListener(this);
        // Binding happens on every view creation, so a recreated view also gets the engine's
        // adapter.
        tangramAdapter.bindView(recyclerView);
        // Loading shows before any request, and hideLoading ends the refresh animation when the
        // presenter answers.
        showLoading(false, null);


        // The default "" contains no "mobile", so a missing token also logs in by the device
        // id.
        String deviceToken = (String) SharedPrefs.get(getActivity(), "DeviceToken", "");
        if (deviceToken != null && !deviceToken.contains("mobile")) {
            NetworkInfoHelper helper = new NetworkInfoHelper(activity);
            presenter.loginByDevice(helper.getDeviceId());
        }
        // The permission result is handed back to HomePermissions in onRequestPermissionsResult.
        HomePermissions.requestLocationPermission(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs getView(). showData and showNoStore use it, so they depend
        // on this having run.
        multiStateView = new MultiStateViewBuilder(activity)
                .setView(getView(), R.id.multi_state_view)
                .setStates(10002, 10003, 10004, 10005)
                .setInitializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void initialize(View view) {
                        TextView errorTip = (TextView) view.findViewById(R.id.tv_title);
                        Button btnHome = (Button) view.findViewById(R.id.btn_handle);

                        errorTip.setText("店铺数据为空，点击刷新试试吧");
                        btnHome.setText("点击刷新");
                        btnHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry button goes through the same path as pull-to-refresh.
                                reloadLocation();
                            }
                        });
                    }
                })
                .build();
    }

    /**
     * Same lookup as refreshLocation, but it shows loading first and does nothing while no
     * presenter is set.
     */
    private void reloadLocation() {
        showLoading(false, null);
        if (presenter == null) {
            return;
        }
        MyAddress address = AppDataManager.getInstance().getSelectedAddress();
        NearbyLocation location = AppDataManager.getInstance().getNearbyInfo().getLocation();
        if (address == null && location == null) {
            return;
        }
        String type;
        if (address == null) {
            type = "bd09ll";
            this.address = location.getFormatted_address();
            showAddress(this.address);
            latitude = location.getLocation().getLat();
            longitude = location.getLocation().getLng();
        } else {
            type = "gcj02ll";
            this.address = address.getAddress();
            showAddress(this.address);
            latitude = address.getCoordinate_config().getGcj02ll().getLat();
            longitude = address.getCoordinate_config().getGcj02ll().getLng();
        }

        presenter.requestNearbyStore(type, latitude, longitude);
    }

    public void startLocation() {
        if (presenter == null) {
            return;
        }
        presenter.startLocation();
        // A null fix is skipped. A successful fix is sent as gcj02ll, and a failed fix shows a
        // toast and the error state. presenter.onResume() runs after every callback, including a
        // null one.
        presenter.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (loc != null) {
                    if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        latitude = loc.getLatitude() + "";
                        longitude = loc.getLongitude() + "";
                        address = loc.getAddress();
                        showAddress(address);
                        presenter.requestNearbyStore("gcj02ll", latitude, longitude);
                    } else {
                        Log.e("amap", loc.toString());
                        showToast("定位失败，" + loc.getErrorCode() + "---" + loc.getErrorInfo());
                        showError();
                    }
                }
                presenter.onResume();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onRefresh() {
        reloadLocation();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is paused and destroyed together with the view.
        if (presenter != null) {
            presenter.onPause();
            presenter.onDestroy();
        }
        // Matches the register in onCreateView, so each view registers exactly once.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(Object objInfo) {
        // The result is serialized to JSON text and parsed again as an array. JSON that is not an
        // array throws JSONException, which is printed, and the state is left unchanged. An empty
        // array shows state 10002.
        JsonSerializer jsonSerializer = new JsonSerializer();
        String objStr = jsonSerializer.toJson(objInfo);
        try {
            JSONArray jsonArray = new JSONArray(objStr);
            if (jsonArray.length() > 0) {
                multiStateView.setViewState(10001);
                tangramAdapter.setData(LayoutConverter.buildLayout(jsonArray));
            } else {
                multiStateView.setViewState(10002);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cart count is refreshed after every showData, even when parsing failed.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).refreshCartCount();
        }
    }

    @Override
    public void showNoStore() {
        // The no-store state, reached when the presenter finds no store for the location.
        multiStateView.setViewState(10005);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation.
        mSpringView.onFinishFreshAndLoad();
    }
}
