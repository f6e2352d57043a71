/*
 * Runs the user registration screen: phone, code, password and repeat fields, a code button, an
 * agreement checkbox and a register button. One shared TextWatcher re-reads all four fields into
 * the string fields on every edit. It enables the code button for an 11-digit mobile and calls
 * refreshRegisterButton to decide whether registering is allowed; toggling the agreement calls it
 * too. The code button starts a 60-second countdown and asks SmsCodeRequest for a code. The
 * register button checks the password length and hands the values to RegisterRequest, whose
 * success callback posts a RegisterSuccessEvent and closes the screen.
 */
package com.eltatro.cvs.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.module.home.WebActivity;

import unnamed.ActionListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.AuthcodeCountDownTimer;
import unnamed.RegisterRequest;
import unnamed.RegisterSuccessEvent;
import unnamed.SmsCodeCallback;
import unnamed.SmsCodeRequest;
import unnamed.StringUtils;

public class RegisterActivity extends BaseNetToolbarActivity implements SmsCodeCallback, ActionListener {

    @BindView(R.id.ed_register_phone)
    EditText edRegisterPhone;
    @BindView(R.id.tv_register_authcode)
    TextView tvRegisterAuthcode;
    @BindView(R.id.ed_register_authcode)
    EditText edRegisterAuthcode;
    @BindView(R.id.ed_register_paw)
    EditText edRegisterPaw;
    @BindView(R.id.ed_register_pawtwo)
    EditText edRegisterPawtwo;
    @BindView(R.id.tv_register_button)
    TextView tvRegisterButton;
    @BindView(R.id.ctv_agreement)
    CheckedTextView ctv_agreement;

    /**
     * Cached field values, refreshed by the watcher; they start empty so the length and equals
     * checks work before any edit.
     */
    private String phone = "";
    private String authCode = "";
    private String password = "";
    private String rePassword = "";
    /**
     * Both requests take this activity as their callback at construction and are attached to it
     * again in initViews.
     */
    private RegisterRequest registerPresenter = new RegisterRequest(this);
    private SmsCodeRequest authPresenter = new SmsCodeRequest(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        // Binding must follow setContentLayout so the views exist, and precede initViews, which
        // uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        registerPresenter.attachView(this);
        authPresenter.attachView(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(getString(R.string.string_user_register));
        edRegisterPhone.addTextChangedListener(textWatcher);
        edRegisterAuthcode.addTextChangedListener(textWatcher);
        edRegisterPaw.addTextChangedListener(textWatcher);
        edRegisterPawtwo.addTextChangedListener(textWatcher);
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
            // All four fields are re-read whichever one changed, because a single watcher serves
            // them all and ignores s.
            phone = edRegisterPhone.getText().toString();
            authCode = edRegisterAuthcode.getText().toString();
            password = edRegisterPaw.getText().toString();
            rePassword = edRegisterPawtwo.getText().toString();
            StringUtils.checkPhoneInput(phone, tvRegisterAuthcode);
            // Example: "1381234567" has 10 digits and fails the length test, disabling both
            // buttons; an 11th digit that also passes isMobile enables the code button.
            if (phone.length() == 11 && StringUtils.isMobile(phone)) {
                tvRegisterAuthcode.setEnabled(true);
                tvRegisterAuthcode.setTextColor(Color.WHITE);
                // The listener reads the phone field when clicked, so it sends the latest text
                // rather than the text at the time it was set.
                tvRegisterAuthcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The countdown runs for 60000 ms with a tick every 1000 ms, started
                        // before the code request.
                        new AuthcodeCountDownTimer(tvRegisterAuthcode, 60000, 1000).start();
                        authPresenter.requestSmsCode(phone);
                    }
                });
                refreshRegisterButton();
            } else {
                // With an invalid phone the register button is disabled directly, because
                // refreshRegisterButton would fail on the phone test anyway.
                tvRegisterAuthcode.setTextColor(Color.GRAY);
                tvRegisterAuthcode.setEnabled(false);
                tvRegisterButton.setTextColor(Color.GRAY);
                tvRegisterButton.setEnabled(false);
            }
        }
    };

    /**
     * Enable rule for register: the phone is valid, code, password and repeat are non-empty and
     * the agreement is checked.
     */
    private void refreshRegisterButton() {
        // The text values come from the last watcher run, while the agreement state is read live
        // from the checkbox.
        if (phone.length() == 11 && StringUtils.isMobile(phone) && !authCode.equals("")
                && !password.equals("")
                && !rePassword.equals("") && ctv_agreement.isChecked()) {
            tvRegisterButton.setTextColor(Color.WHITE);
            tvRegisterButton.setEnabled(true);
            tvRegisterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a minimum length of 6 is enforced at click time; a 5-character password
                    // shows the format message and sends nothing.
                    if (password.length() < 6) {
                        Toast.makeText(RegisterActivity.this, getString(R.string.string_password_format_not), Toast.LENGTH_LONG).show();
                    } else {
                        registerPresenter.register(phone, password, rePassword, authCode);
                    }
                }
            });
        } else {
            tvRegisterButton.setTextColor(Color.GRAY);
            tvRegisterButton.setEnabled(false);
        }
    }

    @Override
    public void onCodeSent() {

    }


    @Override
    public void onRegisterSuccess() {
        // The event is posted before finish so that subscribers hear of the new account while this
        // screen closes.
        EventBus.getDefault().post(new RegisterSuccessEvent());
        Toast.makeText(this, getString(R.string.string_register_successful), Toast.LENGTH_LONG).show();
        finish();
    }

    @OnClick({R.id.ctv_agreement, R.id.tv_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_agreement:
                // The state is flipped by hand on each click, then the register button is
                // re-evaluated with the new value.
                if (ctv_agreement.isChecked()) {
                    ctv_agreement.setChecked(false);
                } else {
                    ctv_agreement.setChecked(true);
                }
                refreshRegisterButton();
                break;
            case R.id.tv_deal:
                // Opens the agreement page in WebActivity, passing a fixed address through
                // EXTRA_URL.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_URL, "http://help.example:8999/app.php/page.help/show/id/12");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
