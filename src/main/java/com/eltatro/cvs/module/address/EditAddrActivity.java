/*
 * Form for creating or editing a delivery address and submitting it to the server. onCreate picks
 * the mode: with intent extras it loads the MyAddress under MyAddressInfo and fills the form;
 * otherwise it starts a one-shot device location to prefill city, coordinates and area code.
 * Tapping tv_location opens the map picker, whose AddressSelectedEvent can replace those values
 * later. submit validates the fields, signs a sorted parameter map and sends the values as a
 * NewAddress; on success it posts a refresh event and closes.
 */
package com.eltatro.cvs.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NewAddress;
import com.eltatro.cvs.module.address.myaddr.MyAddrListFragment;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddressSelectedEvent;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.CancelableLoadingOperator;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoadRefreshEvent;
import unnamed.LocationClientHelper;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import org.greenrobot.eventbus.Subscribe;

public class EditAddrActivity extends BaseNetToolbarActivity {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.rbtn_male)
    RadioButton rbtnMale;
    @BindView(R.id.rbtn_female)
    RadioButton rbtnFemale;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.btn_add)
    Button btnSave;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Set to false only when intent extras exist; it chooses the title, the prefill path and the
     * success toast.
     */
    private boolean isNew = true;
    /**
     * Filled by the location callback, by the edited address or by an AddressSelectedEvent; they
     * stay 0 if none of these arrive before submit.
     */
    private double latitude = 0, longitude = 0;
    private String areaCode = "";
    /**
     * 1 when the male radio button is checked, 0 for any other checked id; it is sent as the sex
     * parameter.
     */
    private int gender = 1;
    /**
     * Empty for a new address; in edit mode it holds the existing id as text and is sent as the id
     * parameter.
     */
    private String addressId = "";
    private LocationClientHelper locationHelper;
    /**
     * Replaced by the intent's serialized address in edit mode; the default instance is only kept
     * for new addresses.
     */
    private MyAddress editingAddress = new MyAddress();
    private ApiService apiService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_edit_addr1);
        ButterKnife.bind(this);
        //注册事件总线
        EventBus.getDefault().register(this);

        // Any extras bundle switches to edit mode, and the value under MyAddressInfo must then be
        // a MyAddress or the cast throws.
        if (getIntent().getExtras() != null) {
            isNew = false;
            editingAddress = (MyAddress) getIntent().getExtras().getSerializable("MyAddressInfo");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        locationHelper = new LocationClientHelper(this);
        apiService = new ApiService();
        // Must run after ButterKnife.bind, since it writes to the bound views.
        initForm(isNew);

    }

    private void initForm(boolean isNew) {
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // Caps the name at 10 characters. Pasting 12 characters keeps the first 10 and
                // puts the cursor at position 10. The setText call fires this watcher again, but
                // the text is then exactly 10 long, so it does not loop.
                if (editable.length() > 10) {
                    showToast("超出字数限制!");
                    editable = editable.substring(0, 10);
                    editName.setText(editable);
                    editName.setSelection(editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (isNew) {
            setToolbarTitle("新增收货地址");
            locateCurrent();
        } else {
            setToolbarTitle("编辑收货地址");
            editName.setText(editingAddress.getName());
            editName.setSelection(editName.getText().length());
            // Only the exact string "1" selects male; any other sex value selects female and sets
            // gender to 0.
            if (editingAddress.getSex().equals("1")) {
                rgGender.check(R.id.rbtn_male);
                gender = 1;
            } else {
                rgGender.check(R.id.rbtn_female);
                gender = 0;
            }
            // Concatenation with an empty string turns the id into the text sent as the id
            // parameter.
            addressId = editingAddress.getId() + "";
            editMobile.setText(editingAddress.getMobile());
            // The city label is looked up in the address's code_config map by its city_code.
            tvCity.setText(editingAddress.getCode_config().get(editingAddress.getCity_code()));
            // The saved coordinates under getGcj02ll are restored, so submitting without picking a
            // new point sends the same point.
            latitude = Double.valueOf(editingAddress.getCoordinate_config().getGcj02ll().getLat());
            longitude = Double.valueOf(editingAddress.getCoordinate_config().getGcj02ll().getLng());
            areaCode = editingAddress.getArea_code();
            tvLocation.setText(editingAddress.getAddress_name());
            editAddress.setText(editingAddress.getAddress());
        }

        // Registered after the edit-mode rgGender.check calls, so the prefill sets gender directly
        // rather than through this listener.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbtn_male) {
                    gender = 1;
                } else {
                    gender = 0;
                }
            }
        });
    }


    @OnClick({R.id.tv_location, R.id.btn_add, R.id.tv_city})
    public void onViewClicked(View view) {
        // tv_location opens the map picker, whose selection comes back as an AddressSelectedEvent;
        // btn_add submits; tv_city reaches the default branch.
        switch (view.getId()) {
            case R.id.tv_location:
                startActivity(new Intent(context, SelectAddrMapActivity.class));
                break;
            case R.id.btn_add:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread because it writes to TextViews. It is delivered only while this
     * activity is registered, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddrSuccess(AddressSelectedEvent event) {
        tvCity.setText(event.getCity());
        areaCode = event.getAreaCode();
        // The event carries coordinates as text, which Double.valueOf parses; a non-numeric value
        // throws NumberFormatException.
        latitude = Double.valueOf(event.getLatitude());
        longitude = Double.valueOf(event.getLongitude());
        tvLocation.setText(event.getAddressName());
    }


    /**
     * Does nothing when locationHelper is null, which leaves the new-address form empty until a
     * point is picked on the map.
     */
    private void locateCurrent() {
        if (locationHelper != null) {
            //启动定位
            locationHelper.startLocation();
            // The listener stops the client after its first callback, so each call uses one fix,
            // whether it succeeded, failed or was null.
            locationHelper.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        // A failed fix only shows the error info; latitude, longitude and areaCode
                        // keep their previous values.
                        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            latitude = amapLocation.getLatitude();
                            longitude = amapLocation.getLongitude();
                            areaCode = amapLocation.getAdCode();
                            tvCity.setText(amapLocation.getCity());
                            tvLocation.setText(amapLocation.getAddress());
                        } else {
                            showToast("定位失败，" + amapLocation.getErrorInfo());
                        }
                    }
                    locationHelper.stopLocation();
                }
            });
        }
    }

    private void submit() {
        // Checks run in field order and stop at the first empty one, so only one prompt shows per
        // tap; whitespace-only text passes.
        if (TextUtils.isEmpty(editName.getText().toString())) {
            showToast("请输入收货人的姓名");
            return;
        }
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            showToast("请输入收货人的手机号");
            return;
        }
        if (TextUtils.isEmpty(tvCity.getText().toString())) {
            showToast("请选择您的城市");
            return;
        }
        if (TextUtils.isEmpty(tvLocation.getText().toString())) {
            showToast("请选择您的配送地址");
            return;
        }
        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            showToast("请输入您的详细地址");
            return;
        }

        // Created before the request so the same subscriber is given to both
        // CancelableLoadingOperator and subscribe. A response whose isSuccess is false leaves the
        // page open without a toast from here.
        NetSubscriber<Object> subscriber = new NetSubscriber<Object>(context) {
            @Override
            public void onSuccess(ApiResult<Object> result) {
                if (result.isSuccess()) {
                    //success
                    if (isNew)
                        showToast("添加成功！");
                    else
                        showToast("更新成功！");
                    // The refresh event names MyAddrListFragment by its simple name and is posted
                    // before finish.
                    EventBus.getDefault().post(new LoadRefreshEvent(MyAddrListFragment.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() may be null; String.valueOf logs it as the text null instead of
                // failing.
                showToast("信息上传失败！");
                Log.e("tag", String.valueOf(e.getMessage()));
            }
        };


        // Falls back to "-1" when no DeviceToken is stored, and that value is both signed and
        // sent. The TreeMap keeps keys in natural string order, so they are joined as address,
        // address_name, appid, area_code, coordtype, id, lat, lng, mobile, name, sex, time, token
        // for signing.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");
        //自然排序的Map
        TreeMap<String, String> params = new TreeMap<>();
        //提交参数
        params.put("appid", "1001");
        params.put("time", ParamUtil.getTime());
        params.put("coordtype", "gcj02ll");
        params.put("id", addressId);
        // Numbers become text through concatenation with "", so 113.6 becomes "113.6" and an unset
        // point sends "0.0".
        params.put("lng", longitude + "");
        params.put("lat", latitude + "");
        params.put("area_code", areaCode);
        params.put("address_name", tvLocation.getText().toString());
        params.put("address", editAddress.getText().toString());
        params.put("name", editName.getText().toString());
        params.put("sex", gender + "");
        params.put("mobile", editMobile.getText().toString());
        params.put("token", token);

        //参数签名
        String sign = SignUtils.sign(ParamUtil.joinParams(params));
        //放入签名
        params.put("sign", sign);


        // The sign is computed from the map before "sign" is added, so it covers only the other
        // thirteen fields. The bean repeats the same values and takes time from the map, so the
        // signed time equals the sent time. Only this bean is passed to apiService.addAddress.
        NewAddress newAddress = new NewAddress();
        newAddress.setAppid("1001");
        newAddress.setTime(params.get("time"));
        newAddress.setCoordtype("gcj02ll");
        newAddress.setId(addressId);
        newAddress.setLng(longitude + "");
        newAddress.setLat(latitude + "");
        newAddress.setArea_code(areaCode);
        newAddress.setAddress_name(tvLocation.getText().toString());
        newAddress.setAddress(editAddress.getText().toString());
        newAddress.setName(editName.getText().toString());
        newAddress.setSex("" + gender);
        newAddress.setMobile(editMobile.getText().toString());
        newAddress.setToken(token);
        newAddress.setSign(sign);

        //发起网路请求
        ObservableUtils.bindUntilDestroy(context, apiService.addAddress(context, newAddress), this)
                .compose(new CancelableLoadingOperator(this, subscriber))
                .subscribe(subscriber);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Pauses and then destroys the location client, and unregisters from EventBus before
        // super.onDestroy.
        if (locationHelper != null) {
            //停止定位
            locationHelper.onPause();
            //销毁定位客户端
            locationHelper.onDestroy();
        }
        //注销事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
