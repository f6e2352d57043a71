/*
 * Lets the user reset a password by phone: four text fields feed one watcher that rereads their
 * values on every edit and enables or disables two buttons. The code button starts a 60-second
 * countdown on itself and asks the SMS request object to send a code. The reset button passes the
 * phone, the code and both passwords to the reset request object. Both request objects are
 * attached to this activity in initView and report back through onCodeSent and onResetSuccess, and
 * a successful reset closes the screen.
 */
package com.eltatro.cvs.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;

import unnamed.AuthcodeCountDownTimer;
import unnamed.ResetPasswordCallback;
import unnamed.ResetPasswordRequest;
import unnamed.SmsCodeCallback;
import unnamed.SmsCodeRequest;
import unnamed.StringUtils;

public class FindPasswordActivity extends BaseNetToolbarActivity implements SmsCodeCallback, ResetPasswordCallback {

    /**
     * Title text supplied by the launching activity under the key toolBarTitle.
     */
    private String toolbarTitle;
    @BindView(R.id.ed_findpwd_phone)
    EditText edFindpwdPhone;
    @BindView(R.id.btn_findpwd_authcode)
    TextView btnFindpwdAuthcode;
    @BindView(R.id.ed_findpwd_authcode)
    EditText edFindpwdAuthcode;
    @BindView(R.id.ed_findpwd_newpwd)
    EditText edFindpwdNewpwd;
    @BindView(R.id.ed_findpwd_newtwopwd)
    EditText edFindpwdNewtwopwd;
    @BindView(R.id.tv_findpwd_button)
    TextView tvFindpwdButton;
    /**
     * Constructed with this activity and also attached in initView, before any watcher or button
     * can trigger a request.
     */
    private ResetPasswordRequest resetPresenter=new ResetPasswordRequest(this);
    private SmsCodeRequest sendCodePresenter=new SmsCodeRequest(this);
    /**
     * The click listeners below read these fields when clicked, not when created, so each request
     * carries the text from the most recent edit.
     */
    String phone;
    String authCode;
    String newPassword;
    String newPasswordConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_findpassword);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        toolbarTitle=getIntent().getStringExtra("toolBarTitle");
        sendCodePresenter.attachView(this);
        resetPresenter.attachView(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setToolbarTitle(toolbarTitle);

        // One watcher serves all four fields, so a change in any of them rechecks both buttons.
        edFindpwdPhone.addTextChangedListener(inputWatcher);
        edFindpwdAuthcode.addTextChangedListener(inputWatcher);
        edFindpwdNewpwd.addTextChangedListener(inputWatcher);
        edFindpwdNewtwopwd.addTextChangedListener(inputWatcher);

    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = edFindpwdPhone.getText().toString();
            authCode = edFindpwdAuthcode.getText().toString();
            newPassword=edFindpwdNewpwd.getText().toString();
            newPasswordConfirm=edFindpwdNewtwopwd.getText().toString();
            // The code button is enabled only when the phone is exactly 11 characters. For
            // example, an empty phone or 10 digits disables it.
            if (phone.length() == 11) {
                btnFindpwdAuthcode.setEnabled(true);
                btnFindpwdAuthcode.setTextColor(Color.WHITE);
                btnFindpwdAuthcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 60000 ms in total with 1000 ms ticks gives a 60-second countdown shown
                        // on the code button itself.
                        new AuthcodeCountDownTimer(btnFindpwdAuthcode, 60000, 1000).start();
                        sendCodePresenter.requestSmsCode(phone);
                    }
                });
            } else {
                btnFindpwdAuthcode.setEnabled(false);
                btnFindpwdAuthcode.setTextColor(Color.GRAY);
            }
            // Any phone length other than 11 disables the reset button.
            if (phone.length() == 11) {
                // The reset button also needs the code, the new password and the confirmation to
                // be non-empty; for example, an 11-character phone with a blank confirmation keeps
                // it disabled.
                if (!authCode.equals("") && !newPassword.equals("") && !authCode.equals("")&& !newPasswordConfirm.equals("")) {
                    tvFindpwdButton.setEnabled(true);
                    tvFindpwdButton.setTextColor(Color.WHITE);
                    tvFindpwdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both passwords are sent exactly as entered; this class does not
                            // compare them.
                            resetPresenter.resetPassword(phone, authCode, newPassword,newPasswordConfirm);
                        }
                    });
                } else {
                    tvFindpwdButton.setEnabled(false);
                    tvFindpwdButton.setTextColor(Color.GRAY);
                }
            } else {
                tvFindpwdButton.setEnabled(false);
                tvFindpwdButton.setTextColor(Color.GRAY);
            }
        }
    };

    @Override
    public void onResetSuccess() {
        finish();
    }

    @Override
    public void onCodeSent() {

    }
}
