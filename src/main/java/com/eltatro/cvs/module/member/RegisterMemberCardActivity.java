/*
 * Registers a member card from a form with a name, a phone, an SMS code, a six-character pay
 * password entered twice and, for year cards, a referrer phone. The MemberCardType extra sets
 * cardType. With 0, it sends a signed registration request directly and closes on success. With 1,
 * it forwards the form to PayForYearVipCardActivity, which registers and pays. phoneWatcher
 * enables the send-code button once the phone looks valid and, on tap, starts a countdown and
 * requests the SMS code.
 */
package com.eltatro.cvs.module.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.RegisterAblMemberPost;
import com.eltatro.cvs.data.bean.YearVipOrder;

import java.util.TreeMap;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AuthcodeCountDownTimer;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.StringUtils;

/**
 * 注册普通会员
 */
public class RegisterMemberCardActivity extends BaseNetToolbarActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.edit_pass_again)
    EditText editPassAgain;
    @BindView(R.id.edit_recommend_person)
    EditText editRecommendPerson;
    @BindView(R.id.tv_send_authcode)
    TextView tvSendAuthcode;
    @BindView(R.id.ll_recommend_person)
    LinearLayout llRecommendPerson;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Defaults to 0, so an intent without extras acts as a plain-card registration. Only 0 and 1
     * lead anywhere on submit.
     */
    private int cardType = 0;
    private ApiService apiService = new ApiService();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register_member_card);
        ButterKnife.bind(this);
        // The up button, title, referrer row and phone watcher are set up only when the intent has
        // extras.
        if (getIntent().getExtras() != null) {
            cardType = getIntent().getExtras().getInt("MemberCardType");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (0 == cardType) {
                //无年卡会员
                llRecommendPerson.setVisibility(View.GONE);
                setToolbarTitle("开通普通会员");
            } else {
                //年卡会员
                llRecommendPerson.setVisibility(View.VISIBLE);
                setToolbarTitle("开通年卡会员");
            }

            // phoneWatcher is a field set when the activity is constructed, so it is already
            // non-null here even though it is declared further down.
            editPhone.addTextChangedListener(phoneWatcher);
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        // For example, a valid phone with an empty code shows only the code prompt.
        if (editName.getText().toString().isEmpty()) {
            showToast("请输入姓名");
        } else if (editPhone.getText().toString().isEmpty()) {
            showToast("请输入手机号");
        } else if (!StringUtils.isMobileNumber(editPhone.getText().toString())) {
            showToast("请输入正确的手机号");
        } else if (editCode.getText().toString().isEmpty()) {
            showToast("请输入验证码");
        } else if (editPass.getText().toString().isEmpty()) {
            showToast("请输入支付密码");
        } else if (editPassAgain.getText().toString().isEmpty()) {
            showToast("请再次输入支付密码");
        } else if (editPass.getText().toString().length() != 6
                || editPassAgain.getText().toString().length() != 6) {
            // Length is checked before equality. Entering 12345 twice gets this message, while
            // 123456 and 123457 pass to the mismatch check below.
            showToast("支付密码需为6位数字密码");
        } else if (!editPass.getText().toString().equals(editPassAgain.getText().toString())) {
            showToast("两次新密码输入不一致");
        } else if (0 == cardType) {
            //注册普通会员
            String token = (String) SharedPrefs.get(mContext, "DeviceToken", "");
            // Keys sort as appid, card_type, confirm_password, mobile, name, password, time, token
            // and vcode.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("appid", "1001");
            params.put("time", ParamUtil.getTimestamp());
            params.put("name", editName.getText().toString());
            params.put("mobile", editPhone.getText().toString());
            params.put("password", editPass.getText().toString());
            params.put("confirm_password", editPassAgain.getText().toString());

            // In this branch cardType is 0, so the switch yields 1001 and the recommend_mobile
            // steps below are skipped.
            String cardTypeValue = "1001";
            switch (cardType) {
                //普通会员
                case 0:
                    cardTypeValue = "1001";
                    break;
                //年卡会员
                case 1:
                    cardTypeValue = "2001";
                    break;
            }
            //1001普通会员,2001年卡会员
            params.put("card_type", cardTypeValue);
            params.put("vcode", editCode.getText().toString());
            params.put("token", token);
            if (cardType == 1) {
                //推荐会员
                params.put("recommend_mobile", editRecommendPerson.getText().toString());
            }
            // sign is computed over the sorted map before it is added. The post below copies every
            // field, sign included, from the map.
            String sign = SignUtils.sign(ParamUtil.buildSignString(params));
            params.put("sign", sign);

            RegisterAblMemberPost post = new RegisterAblMemberPost();
            post.setAppid(params.get("appid"));
            post.setTime(params.get("time"));
            post.setName(params.get("name"));
            post.setMobile(params.get("mobile"));
            post.setPassword(params.get("password"));
            post.setConfirm_password(params.get("confirm_password"));
            post.setCard_type(params.get("card_type"));
            post.setVcode(params.get("vcode"));
            post.setToken(params.get("token"));
            post.setSign(params.get("sign"));
            if (cardType == 1) {
                //推荐会员
                post.setRecommend_mobile(params.get("recommend_mobile"));
            }

            // On success the screen closes; a failed request is shown by onNetError.
            ObservableUtils.bindUntilDestroy(mContext, apiService.registerMember(mContext, post), getLifecycleProvider())
                    .subscribe(new NetSubscriber<YearVipOrder>(mContext) {
                        @Override
                        public void onSuccess(ApiResult<YearVipOrder> response) {
                            // A response that arrives but is not successful leaves the form open,
                            // with no toast from this callback.
                            if (response.isSuccess()) {
                                showToast("开卡成功");
                                finish();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            onNetError();
                        }
                    });
        } else if (cardType == 1) {
            //注册年卡会员并支付
            Intent intent = new Intent(mContext, PayForYearVipCardActivity.class);
            // isUpgrade set to false makes PayForYearVipCardActivity take its registerAndPay path,
            // which reads the extras below by the same keys.
            intent.putExtra("isUpgrade", false);
            //注册年卡会员
            intent.putExtra("name", editName.getText().toString());
            intent.putExtra("name", editName.getText().toString());
            intent.putExtra("mobile", editPhone.getText().toString());
            intent.putExtra("password", editPass.getText().toString());
            intent.putExtra("confirm_password", editPassAgain.getText().toString());
            intent.putExtra("vcode", editCode.getText().toString());
            // The referrer is sent even when empty, and registerAndPay always includes it in the
            // signed parameters.
            intent.putExtra("recommend_mobile", editRecommendPerson.getText().toString());
            startActivity(intent);
            // This screen closes right after starting the pay screen, so going back from there
            // does not return to the form.
            finish();
        }
    }

    /**
     * Re-evaluates the send-code button after every edit of the phone field; only afterTextChanged
     * does any work.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = editPhone.getText().toString();
            // The button is enabled when isMobileNumber accepts the text or the text has 11
            // characters. An 11-character entry that isMobileNumber rejects still enables the
            // button, and a tap then only shows the toast.
            if (StringUtils.isMobileNumber(phone)
                    || phone.length() == 11) {
                tvSendAuthcode.setEnabled(true);
                tvSendAuthcode.setTextColor(Color.WHITE);

                // A new listener is set on each qualifying edit and captures phone as it was at
                // that edit. The request itself reads the field again.
                tvSendAuthcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isMobileNumber(phone)) {
                            showToast("请输入正确的手机号");
                        } else {
                            // The countdown starts before the request is sent, with 60 * 1000 =
                            // 60000 and a step of 1000, and it runs whether or not the request
                            // succeeds.
                            new AuthcodeCountDownTimer(tvSendAuthcode, 60 * 1000, 1000).start();
                            tvSendAuthcode.setTextColor(Color.GRAY);
                            String token = (String) SharedPrefs.get(mContext, "DeviceToken", "");
                            //获取短信验证码
                            TreeMap<String, String> params = new TreeMap<>();
                            params.put("appid", "1001");
                            params.put("time", ParamUtil.getTimestamp());
                            params.put("mobile", editPhone.getText().toString());
                            params.put("token", token);
                            String sign = SignUtils.sign(ParamUtil.buildSignString(params));
                            params.put("sign", sign);

                            ObservableUtils.bindUntilDestroy(mContext, apiService.sendVerifyCode(mContext, params), getLifecycleProvider())
                                    .subscribe(new NetSubscriber<String>(mContext) {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            onNetError();
                                        }

                                        // A successful send needs no handling here; only errors
                                        // reach onNetError.
                                        @Override
                                        public void onSuccess(ApiResult<String> response) {

                                        }
                                    });
                        }
                    }
                });
            } else {
                // Disabling also greys the text, the same colour that is set when the countdown
                // starts.
                tvSendAuthcode.setEnabled(false);
                tvSendAuthcode.setTextColor(Color.GRAY);
            }
        }
    };
}
