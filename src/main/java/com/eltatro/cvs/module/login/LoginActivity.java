/*
 * Handles phone-and-password login, with links to password recovery, to SMS login, to registration
 * through the toolbar menu, and to WeChat authorization. A text watcher on the two fields enables
 * the login button only for valid input; on click the button hands the phone and password to the
 * login request object. That object's success callback stores the token and phone in shared
 * preferences and closes the screen. The activity is registered with the default EventBus from
 * onCreate to onDestroy, so a BindSuccessEvent also closes it.
 */
package com.eltatro.cvs.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.Login;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BindSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SharedPrefs;
import unnamed.LoginCallback;
import unnamed.LoginRequest;
import unnamed.StringUtils;

public class LoginActivity extends BaseNetToolbarActivity implements LoginCallback {
    @BindView(R.id.tv_login_findpwd)
    TextView tvLoginFindpwd;
    @BindView(R.id.tv_login_rapidlogin)
    TextView tvLoginRapidlogin;
    @BindView(R.id.tv_lonin_buttom)
    TextView tvLoninButtom;
    @BindView(R.id.img_login_wx)
    ImageView imgLoginWx;
    @BindView(R.id.ed_login_phone)
    EditText edLoginPhone;
    @BindView(R.id.ed_login_password)
    EditText edLoginPassword;
    private Intent intent;
    private LoginRequest loginPresenter = new LoginRequest(this);
    private String phone;
    private String password;
    /**
     * Created and registered in initWxApi during onCreate; sendWxAuthRequest relies on that having
     * run first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy ties the subscription to this activity's
        // lifetime, and onBindSuccess only receives events in between.
        EventBus.getDefault().register(this);
        initView();
        initWxApi();
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void sendWxAuthRequest() {
        // Requests the snsapi_userinfo scope; the state string goes out with the request and is
        // returned with WeChat's response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(BindSuccessEvent event) {
        finish();
    }

    private void initView() {
        loginPresenter.attachView(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setToolbarTitle(getString(R.string.string_account_password_login));

        edLoginPhone.addTextChangedListener(textWatcher);
        edLoginPassword.addTextChangedListener(textWatcher);
        // 对应的item在menu_login.xml
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_login_register) {
                    intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * tv_lonin_buttom is bound here too but falls to the default case; once the input is valid,
     * the text watcher sets its own listener on that view, which replaces this one.
     */
    @OnClick({R.id.tv_login_findpwd, R.id.tv_login_rapidlogin, R.id.tv_lonin_buttom, R.id.img_login_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_findpwd:
                intent = new Intent(this, FindPasswordActivity.class);
                intent.putExtra("toolBarTitle", "找回密码");
                startActivity(intent);
                break;
            case R.id.tv_login_rapidlogin:
                intent = new Intent(this, PhoneLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.img_login_wx:
                // Shows a loading message first, then hands the auth request to the WeChat API.
                showLoading(getString(R.string.string_loading_wx));
                sendWxAuthRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Login is enabled only with a non-empty password and a phone 11 characters long. Any
            // other phone length disables the button.
            phone = edLoginPhone.getText().toString();
            password = edLoginPassword.getText().toString();
            if (phone.length() == 11) {
                if (!password.equals("")) {
                    tvLoninButtom.setEnabled(true);
                    tvLoninButtom.setTextColor(Color.WHITE);
                    tvLoninButtom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the phone and password fields at click time, so it sends the
                            // values from the most recent edit.
                            loginPresenter.loginByPassword("mobile",phone,password);
                        }
                    });
                }else {
                    tvLoninButtom.setTextColor(Color.GRAY);
                    tvLoninButtom.setEnabled(false);
                }
            } else {
                tvLoninButtom.setTextColor(Color.GRAY);
                tvLoninButtom.setEnabled(false);
            }


        }
    };

    @Override
    public void onLoginSuccess(Login data) {
        SharedPrefs.put(this, "DeviceToken", data.getToken());
        SharedPrefs.put(this, "PhoneNum", phone);
        finish();
    }
}
