/*
 * Binds a phone number to the account identified by a token from the intent extras, and sets a
 * password for it. A shared TextWatcher enables the code button for an 11-digit mobile and enables
 * the submit button once all four fields are filled. Submitting checks that the two passwords
 * match, then bindPhone sends a signed bind request. After a successful bind, a token that is not
 * "-1" and contains "openid" leads to a signed refresh-token call. Its Login result is saved to
 * SharedPrefs and announced with a BindSuccessEvent, and HomeActivity is opened.
 */
package com.eltatro.cvs.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.Login;
import com.eltatro.cvs.data.bean.RefreshTokenRequest;
import com.eltatro.cvs.data.bean.WxBindPhoneRequest;
import com.eltatro.cvs.module.home.HomeActivity;

import java.util.TreeMap;

import unnamed.ApiResult;
import unnamed.ApiService;
import org.greenrobot.eventbus.EventBus;
import unnamed.AuthcodeCountDownTimer;
import unnamed.BindSuccessEvent;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.SmsCodeCallback;
import unnamed.SmsCodeRequest;
import unnamed.StringUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WxBindPhoneActivity extends BaseNetToolbarActivity implements SmsCodeCallback {


    @BindView(R.id.tv_phonelogin_authcode)
    TextView tvPhoneloginAuthcode;
    @BindView(R.id.ed_phonelogin_phone)
    EditText edPhoneloginPhone;
    @BindView(R.id.ed_phonelogin_authcode)
    EditText edPhoneloginAuthcode;
    @BindView(R.id.tv_phonelogin_buttom)
    TextView tvPhoneloginButtom;
    @BindView(R.id.ed_register_paw)
    EditText ed_register_paw;
    @BindView(R.id.ed_register_pawtwo)
    EditText ed_register_pawtwo;

    /**
     * Created in onCreate and used for both the bind call and the refresh call.
     */
    private ApiService loginModel;
    private SmsCodeRequest authPresenter = new SmsCodeRequest(this);

    /**
     * Kept current by the text watcher; both stay null until the first edit.
     */
    String phone;
    String authCode;
    /**
     * Stays empty when the intent has no extras, but Bundle.getString yields null if the extras
     * lack a "token" key.
     */
    private String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_wx_bind_phone);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            token = getIntent().getExtras().getString("token");
        }
        loginModel = new ApiService();
        initViews();
    }

    private void initViews() {
        authPresenter.attachView(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.string_bind_phone));
        edPhoneloginPhone.addTextChangedListener(textWatcher);
        edPhoneloginAuthcode.addTextChangedListener(textWatcher);
        ed_register_paw.addTextChangedListener(textWatcher);
        ed_register_pawtwo.addTextChangedListener(textWatcher);
        tvPhoneloginAuthcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AuthcodeCountDownTimer(tvPhoneloginAuthcode, 60000, 1000).start();
                // The click sends the phone cached by the watcher, which matches the text that
                // enabled this button.
                tvPhoneloginAuthcode.setTextColor(Color.GRAY);
                authPresenter.requestSmsCode(phone);
            }
        });
        tvPhoneloginButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = ed_register_paw.getText().toString();
                String rePassword = ed_register_pawtwo.getText().toString();
                // Example: "abc123" against "abc124" shows the mismatch message and sends nothing.
                if (!TextUtils.equals(password, rePassword)) {
                    showMessage(getString(R.string.string_oldpassword_equality_newpassword));
                } else {
                    // Phone and code are read fresh from the fields here, not taken from the
                    // cached phone and authCode.
                    bindPhone(edPhoneloginPhone.getText().toString(),
                            edPhoneloginAuthcode.getText().toString(),
                            token, password, rePassword);
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = edPhoneloginPhone.getText().toString();
            authCode = edPhoneloginAuthcode.getText().toString();
            String password = ed_register_paw.getText().toString();
            String rePassword = ed_register_pawtwo.getText().toString();
            // The code button depends only on phone validity, checked on every edit of any of the
            // four fields.
            if (StringUtils.isMobile(phone) && phone.length() == 11) {
                tvPhoneloginAuthcode.setEnabled(true);
                tvPhoneloginAuthcode.setTextColor(Color.WHITE);
            } else {
                tvPhoneloginAuthcode.setEnabled(false);
                tvPhoneloginAuthcode.setTextColor(Color.GRAY);
            }
            // Submit needs a valid phone and non-empty code and passwords; whether the passwords
            // match is only checked on click.
            if (StringUtils.isMobile(phone) && phone.length() == 11
                    && !TextUtils.isEmpty(phone)
                    && !TextUtils.isEmpty(authCode)
                    && !TextUtils.isEmpty(password)
                    && !TextUtils.isEmpty(rePassword)) {
                tvPhoneloginButtom.setEnabled(true);
                tvPhoneloginButtom.setTextColor(Color.WHITE);
            } else {
                tvPhoneloginButtom.setEnabled(false);
                tvPhoneloginButtom.setTextColor(Color.GRAY);
            }
        }
    };

    private void bindPhone(String phone, String authCode, String token, String password, String rePassword) {
        // A TreeMap keeps the keys sorted, so the parameter string built from it has the same
        // order whatever the insertion order.
        TreeMap treeMap = new TreeMap();
        treeMap.put("appid", "1001");
        treeMap.put("time", ParamUtil.currentTime());
        treeMap.put("mobile", phone);
        treeMap.put("vcode", authCode);
        treeMap.put("token", token);
        treeMap.put("password", password);
        treeMap.put("repassword", rePassword);
        String paramString = ParamUtil.buildParamString(treeMap);
        String sign = SignUtils.sign(paramString);
        // sign is added after buildParamString, so the signed text excludes it; the map is read
        // afterwards only for time.
        treeMap.put("sign", sign);
        WxBindPhoneRequest phoneRequest = new WxBindPhoneRequest();
        phoneRequest.setAppid("1001");
        // The time is taken from the map so that the request carries exactly the timestamp that
        // was signed.
        phoneRequest.setTime((String) treeMap.get("time"));
        phoneRequest.setMobile(phone);
        phoneRequest.setVcode(authCode);
        phoneRequest.setToken(token);
        phoneRequest.setPassword(password);
        phoneRequest.setRepassword(rePassword);
        phoneRequest.setSign(sign);
        ObservableUtils.bindUntilDestroy(context, loginModel.bindWxPhone(context, phoneRequest), this)
                .flatMap(new Func1<ApiResult<String>, Observable<ApiResult<Login>>>() {
                    @Override
                    public Observable<ApiResult<Login>> call(ApiResult<String> apiResult) {
                        // A failed bind shows the error message here; a successful one continues
                        // into the refresh call only for tokens that pass the check below.
                        if (apiResult.isSuccess()) {
                            // Tokens carrying an openid are refreshed to obtain the login data
                            if (!token.equals("-1") && token.contains("openid")) {
                                TreeMap treeMap = new TreeMap();
                                treeMap.put("appid", "1001");
                                treeMap.put("time", ParamUtil.currentTime());
                                treeMap.put("token", token);
                                String paramString = ParamUtil.buildParamString(treeMap);
                                String sign = SignUtils.sign(paramString);
                                treeMap.put("sign", sign);
                                RefreshTokenRequest request = new RefreshTokenRequest();
                                request.setAppid("1001");
                                request.setTime((String) treeMap.get("time"));
                                request.setToken(token);
                                request.setSign(sign);
                                // The refresh subscribes on the io scheduler and delivers on the
                                // main thread, so the subscriber below can show messages and start
                                // activities.
                                return loginModel.refreshToken(context, request)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .unsubscribeOn(Schedulers.io());
                            }
                        } else {
                            showMessage(getString(R.string.string_bind_error));
                        }
                        return null;
                    }
                }).subscribe(new NetSubscriber<Login>(context) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors from either the bind or the refresh call end here with the same
                // bind-error message.
                showMessage(getString(R.string.string_bind_error));
            }

            @Override
            public void onSuccess(ApiResult<Login> loginApiResult) {
                if (loginApiResult.isSuccess()) {
                    // Stores the token from the refreshed Login together with the phone cached by
                    // the watcher, not the argument passed to bindPhone.
                    SharedPrefs.put(context, "DeviceToken", loginApiResult.getData().getToken());
                    SharedPrefs.put(context, "PhoneNum", WxBindPhoneActivity.this.phone);
                    // The event is posted and the message shown before HomeActivity is started.
                    EventBus.getDefault().post(new BindSuccessEvent());
                    showMessage(getString(R.string.string_bind_successful));
                    startActivity(new Intent(context, HomeActivity.class));
                }else {
                    showMessage(getString(R.string.string_bind_error));
                }
            }
        });

    }

    @Override
    public void onCodeSent() {

    }
}
