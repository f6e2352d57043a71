/*
 * Logs in with a phone number and an SMS code. A shared text watcher on the two fields rereads
 * their values on each edit and sets up two buttons: one starts a 60-second countdown and asks the
 * SMS request object for a code, and the other passes the phone and code to the login request
 * object. On success the token and phone are stored in shared preferences, a BindSuccessEvent is
 * posted so LoginActivity also closes, and this screen finishes. It is registered with EventBus
 * from initView until onDestroy, and a RegisterSuccessEvent closes it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.Login;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AuthcodeCountDownTimer;
import unnamed.BindSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginRequest;
import unnamed.RegisterSuccessEvent;
import unnamed.SharedPrefs;
import unnamed.SmsCodeCallback;
import unnamed.SmsCodeRequest;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;

public class PhoneLoginActivity extends BaseNetToolbarActivity implements SmsCodeCallback, LoginCallback {

    @BindView(R.id.ed_phonelogin_phone)
    EditText edPhoneloginPhone;
    @BindView(R.id.tv_phonelogin_authcode)
    TextView tvPhoneloginAuthcode;
    @BindView(R.id.ed_phonelogin_authcode)
    EditText edPhoneloginAuthcode;
    @BindView(R.id.tv_phonelogin_buttom)
    TextView tvPhoneloginButtom;
    private Intent intent;
    /**
     * The button listeners read these fields at click time, so requests use the text from the most
     * recent edit.
     */
    String phone;
    String authCode;
    /**
     * Both request objects are built with this activity and attached in initView, before any
     * button can trigger them.
     */
    private LoginRequest loginPresenter = new LoginRequest(this);
    private SmsCodeRequest sendCodePresenter=new SmsCodeRequest(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_phonelogin);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy; onRegisterSuccess only fires in between.
        EventBus.getDefault().register(this);
        loginPresenter.attachView(this);
        sendCodePresenter.attachView(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.string_no_password_login));

        edPhoneloginPhone.addTextChangedListener(textWatcher);
        edPhoneloginAuthcode.addTextChangedListener(textWatcher);
        // 对应的item在menu_login.xml
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_login_register) {
                    intent = new Intent(PhoneLoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccess(RegisterSuccessEvent event) {
        finish();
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
            if ((StringUtils.isEmpty(phone))||(phone.length() == 11)) {
                tvPhoneloginAuthcode.setEnabled(true);
                tvPhoneloginAuthcode.setTextColor(Color.WHITE);
                tvPhoneloginAuthcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the countdown (60000 ms total, 1000 ms ticks) before sending the
                        // request, and greys the button text right away.
                        new AuthcodeCountDownTimer(tvPhoneloginAuthcode, 60000, 1000).start();
                        tvPhoneloginAuthcode.setTextColor(Color.GRAY);
                        sendCodePresenter.requestSmsCode(phone);
                    }
                });
            } else {
                tvPhoneloginAuthcode.setEnabled(false);
                tvPhoneloginAuthcode.setTextColor(Color.GRAY);
            }
            if ((StringUtils.isEmpty(phone))||(phone.length() == 11)) {
                // Login needs both fields non-empty; for example, an 11-character phone with an
                // empty code keeps the button disabled.
                if (!phone.equals("") && !authCode.equals("")) {
                    tvPhoneloginButtom.setEnabled(true);
                    tvPhoneloginButtom.setTextColor(Color.WHITE);
                    tvPhoneloginButtom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginPresenter.loginByVcode("mobile",phone,authCode);
                        }
                    });
                } else {
                    tvPhoneloginButtom.setEnabled(false);
                    tvPhoneloginButtom.setTextColor(Color.GRAY);
                }
            }

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public void onLoginSuccess(Login data) {
        SharedPrefs.put(this, "DeviceToken", data.getToken());
        SharedPrefs.put(this, "PhoneNum", phone);
        EventBus.getDefault().post(new BindSuccessEvent());
        finish();
    }

    @Override
    public void onCodeSent() {

    }
}
