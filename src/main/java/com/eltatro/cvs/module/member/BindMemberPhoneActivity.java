/*
 * Drives the screen where a user binds a member card to a mobile number by entering the phone
 * number and an SMS code. One text watcher on both input fields rereads both fields after every
 * edit, turns the send-code and submit buttons on or off, and attaches their click handlers. Each
 * request builds a parameter map that is signed with SignUtils and then sent. The code request
 * goes through ApiClient and the bind request goes through ApiService. A successful bind posts a
 * MemberChangedEvent and closes the screen. The lower link sends the user to
 * MemberCardTypeActivity with a memberType worked out from the member passed in.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.AblMember;
import com.eltatro.cvs.data.bean.BindAblMemberPost;
import com.eltatro.cvs.data.http.okhttp.RequestBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import unnamed.AlertDialogBuilder;
import unnamed.ApiClient;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AuthcodeCountDownTimer;
import unnamed.MemberChangedEvent;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.RequestBeanCallback;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 绑定会员手机号界面
 */
public class BindMemberPhoneActivity extends BaseNetToolbarActivity {
    /**
     * ButterKnife fills these views in ButterKnife.bind, so none of them may be used before
     * onCreate reaches that call.
     */
    @BindView(R.id.ed_member_phone) EditText editMemberPhone;
    @BindView(R.id.ed_phonelogin_authcode) EditText editAuthcode;
    @BindView(R.id.tv_phonelogin_authcode) TextView tvSendAuthcode;
    @BindView(R.id.tv_phonelogin_buttom) TextView tvSubmit;

    @BindView(R.id.tv_to_register_new_member) TextView tvToRegisterNewMember;

    /**
     * The watcher rewrites this and authcode after every edit in either field, and the click
     * handlers read them only when clicked, so they always send the current text.
     */
    String phoneNumber;
    String authcode;

    private ApiService apiService = new ApiService();

    /**
     * Stays null when the intent has no extras or no "memberInfo" entry, and onViewClicked then
     * treats the user as a visitor.
     */
    private AblMember member;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bind_member_phone_num);
        // Must follow setContentLayout, because the bound views are looked up in the layout that
        // call installs.
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null){
            member = (AblMember) getIntent().getExtras().getSerializable("memberInfo");
        }
        // initViews attaches the watcher, so the buttons are set by the first edit and not when
        // the screen opens.
        initViews();
    }

    private void initViews() {
        //显示左上角返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //标题
        setToolbarTitle("绑定会员卡");
        //监听手机号和验证码输入
        editMemberPhone.addTextChangedListener(textWatcher);
        // Sharing one watcher means an edit to either field updates both buttons together.
        editAuthcode.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher= new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read on every edit, whichever one changed, so the two button states
            // always agree with each other.
            phoneNumber = editMemberPhone.getText().toString();
            authcode = editAuthcode.getText().toString();
            //输入正确的手机号后获取验证码按钮可以点击
            if (StringUtils.isMobileNumber(phoneNumber) ||phoneNumber.length() == 11) {
                tvSendAuthcode.setEnabled(true);
                tvSendAuthcode.setTextColor(Color.WHITE);
                // A new click listener replaces the old one on every qualifying edit, so only the
                // latest one is attached.
                tvSendAuthcode.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        //获取验证码倒计时器
                        AuthcodeCountDownTimer timer = new AuthcodeCountDownTimer(tvSendAuthcode,60000,1000);
                        timer.start();
                        tvSendAuthcode.setTextColor(Color.GRAY);
                        // This sends phoneNumber as it is at click time, after the timer has
                        // started and the text has turned gray.
                        sendAuthcode(phoneNumber);
                    }
                });

            } else {//否则不可点击
                tvSendAuthcode.setEnabled(false);
                tvSendAuthcode.setTextColor(Color.GRAY);
            }
            //手机号合法时，手机号和验证码不为空则提交按钮可点击
            if (StringUtils.isMobileNumber(phoneNumber) || phoneNumber.length() == 11) {
                // With the loose phone gate already passed, the only extra condition is that both
                // fields are non-empty, so "" in either field disables submit.
                if (!phoneNumber.equals("") && !authcode.equals("")) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(Color.WHITE);
                    tvSubmit.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // This stricter check catches 11-character text that passed the
                            // enabling gate but is not accepted by isMobileNumber, and it stops
                            // with a toast before any request is made.
                            if (!StringUtils.isMobileNumber(phoneNumber)){
                                showToast("请输入正确的手机号");
                                return;
                            }else {
                                //输入正确后提交验证码给服务器进行校验
                                String deviceToken = (String)SharedPrefs.get(context, "DeviceToken","");
                                // TreeMap keeps its keys in ascending order, so the map given to
                                // buildSignSource is in the same order each time, whatever order
                                // the entries were put in.
                                TreeMap<String,String> params = new TreeMap<>();
                                params.put("appid","1001");
                                params.put("time",ParamUtil.getTimestamp());
                                params.put("mobile",phoneNumber);
                                params.put("vcode",authcode);
                                params.put("token",deviceToken);
                                // The signature is computed before "sign" is put, so the signed
                                // source covers only the appid, time, mobile, vcode and token
                                // entries.
                                params.put("sign",SignUtils.sign(ParamUtil.buildSignSource(params)));

                                // The post body copies each value from the signed map, so the
                                // values sent are the same ones that were signed.
                                BindAblMemberPost post = new BindAblMemberPost();
                                post.setAppid(params.get("appid"));
                                post.setTime(params.get("time"));
                                post.setMobile(params.get("mobile"));
                                post.setVcode(params.get("vcode"));
                                post.setToken(params.get("token"));
                                post.setSign(params.get("sign"));

                                // wrap is given the lifecycle provider, which ties the
                                // subscription to this activity's lifecycle.
                                ObservableUtils.wrap(context, apiService.bindAblMember(context,post),getLifecycleProvider()).subscribe(
                                        new NetSubscriber<String>(context) {
                                            @Override
                                            public void onSuccess(ApiResult<String> result) {
                                                // On success the event is posted before finish so
                                                // that listeners learn of the change. Code 20012
                                                // opens the dialog, and any other failure code does
                                                // nothing in this handler.
                                                if (result.isSuccess()){
                                                    EventBus.getDefault().post(new MemberChangedEvent());
                                                    finish();
                                                }else if (result.getCode() == 20012){//非会员，提示开通会员
                                                    showNotMemberDialog();
                                                }
                                            }
                                            @Override public void onCompleted() {}
                                            // Network failures go to the base class's onNetError,
                                            // and the buttons stay as they are.
                                            @Override public void onError(Throwable e) { onNetError(); }
                                });
                            }
                        }
                    });
                } else {//否则提交按钮不可点击
                    // This branch runs only when the phone gate passed and a field is empty. When
                    // the gate fails, the submit button keeps whatever state it had before.
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(Color.GRAY);
                }
            }
        }
    };

    /**
     * The positive button opens MemberCardTypeActivity with no memberType extra, so that screen
     * keeps its default of 0, and then closes this one. The negative button only dismisses the
     * dialog.
     */
    private void showNotMemberDialog() {
        new AlertDialogBuilder(context).builder()
                .setTitle("提示")
                .setMessage("您不是惠客会员，是否开通会员？")
                .setCancelable(true)
                .setPositiveButton("开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context,MemberCardTypeActivity.class);
                        startActivity(intent);
                        finish();
                    }})
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                })
                .show();
    }

    /**
     * Chooses the memberType extra for MemberCardTypeActivity. A null member gives 0, card type
     * "1001" gives 1 and "2001" gives 2.
     */
    @OnClick(R.id.tv_to_register_new_member)
    public void onViewClicked() {
        if (member != null){
            // A member whose card type is neither "1001" nor "2001" starts no activity, but the
            // screen still finishes at the end.
            if (member.getCardType().equals("1001")){
                //普通会员
                Intent intent=new Intent(context,MemberCardTypeActivity.class);
                intent.putExtra("memberType",1);
                startActivity(intent);
            }else if (member.getCardType().equals("2001")){
                //年卡会员
                Intent intent=new Intent(context,MemberCardTypeActivity.class);
                intent.putExtra("memberType",2);
                startActivity(intent);
            }
        }else {
            //普通游客
            Intent intent=new Intent(context,MemberCardTypeActivity.class);
            intent.putExtra("memberType",0);
            startActivity(intent);
        }
        // This runs on every path, so this screen always closes after the link is tapped.
        finish();
    }

    /**
     * Requests an SMS code for phoneNum. Only time, appid and mobile are signed, and then the form
     * is posted to "sms/send".
     */
    public void sendAuthcode(String phoneNum){
        TreeMap<String,String> params = new TreeMap<String,String>();
        params.put("time", ParamUtil.getTimestamp());
        params.put("appid","1001");
        params.put("mobile",phoneNum);

        // A separate HashMap is sent so that "sign" goes into the request without being part of
        // the signed TreeMap.
        Map<String,String> paramsSend = new HashMap<String,String>();
        paramsSend.put("appid","1001");
        paramsSend.put("time", params.get("time"));
        paramsSend.put("mobile",phoneNum);
        paramsSend.put("sign",SignUtils.sign(ParamUtil.buildSignSource(params)));
        ApiClient.getInstance()
                .requestForm("sms/send",false,paramsSend,"",new RequestBeanCallback(context) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                    @Override
                    public void handleBean(RequestBean bean, int id) {
                        super.handleBean(bean, id);
                        // Only errcode 0 shows a toast. Any other code, and onError, are left to
                        // the RequestBeanCallback base class.
                        if(bean.getErrcode() == 0){
                            showToast("验证码发送成功");
                        }
                    }
                });
    }
}
