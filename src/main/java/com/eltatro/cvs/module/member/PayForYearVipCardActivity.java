/*
 * Lets the user pick a payment channel and pay for a year card, either while registering a new
 * year-card member or while upgrading an existing one, depending on the isUpgrade extra. The list
 * has two rows: an order row and a pay-type row whose taps write the shared payType field. On
 * submit, the upgrade path calls createOrder and the registration path calls registerAndPay. Each
 * sends a signed request and, when the response succeeds, passes the returned order number to
 * startPayment. startPayment fetches a pay package and hands it to launchAlipay or launchWxPay,
 * whose success callbacks close the screen.
 */
package com.eltatro.cvs.module.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.RegisterAblMemberPost;
import com.eltatro.cvs.data.bean.ThirdPay;
import com.eltatro.cvs.data.bean.UpdateYearCardPost;
import com.eltatro.cvs.data.bean.WxPayReq;
import com.eltatro.cvs.data.bean.YearVipOrder;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import java.util.TreeMap;

import unnamed.AlipayTask;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.ItemDelegate;
import unnamed.MultiTypeItems;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.WxPayHelper;

/**
 * 支付年卡会员
 */
public class PayForYearVipCardActivity extends BaseNetToolbarActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds the list's rows and their delegate. The adapter built in onCreate reads from this same
     * instance, so initPayOptions can refill it and then only needs to notify the adapter.
     */
    private MultiTypeItems itemBuilder = new MultiTypeItems();
    private MultiRecyclerAdapter adapter;
    /**
     * Used by registerAndPay only; createOrder and startPayment build a new ApiService for each
     * call.
     */
    private ApiService apiService = new ApiService();
    /**
     * The selected channel, read at submit. It starts at Zfb, so submitting without touching the
     * list pays with Alipay, and the pay-type row shows Alipay checked on its first bind.
     */
    private PayType payType = PayType.Zfb;
    /**
     * Stays false unless the starting intent carries isUpgrade set to true. It decides between
     * createOrder and registerAndPay at submit.
     */
    private boolean isUpgrade = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_yearvip_card_pay);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("开通年卡会员");

        // Bundle.getBoolean returns false when the key is absent, so an intent that has extras but
        // no isUpgrade still means registration.
        if (getIntent().getExtras() != null) {
            isUpgrade = getIntent().getExtras().getBoolean("isUpgrade");
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter must exist before initPayOptions runs, because that method ends by calling
        // adapter.notifyDataSetChanged.
        adapter = new MultiRecyclerAdapter(mContext, itemBuilder);
        recyclerview.setAdapter(adapter);

        initPayOptions();
    }

    private void initPayOptions() {
        // Clearing first keeps a repeated call from stacking a second copy of the two rows.
        itemBuilder.clearAll();

        // Both rows carry an empty string as their data. Only the pay-type row gets a delegate
        // here; the order row is added with none.
        itemBuilder
                //订单信息
                .add(R.layout.item_year_vip_order, "")
                //支付方式选择
                .add(R.layout.item_select_pay_type_year_vip, "")
                //代理类布局
                .setDelegate(R.layout.item_select_pay_type_year_vip, new ItemDelegate() {
                    @Override
                    public void convert(final GeneralRecyclerViewHolder holder, Object o, int position) {
                        RelativeLayout rlayMember = (RelativeLayout) holder.getView(R.id.rlay_member_pay);
                        RelativeLayout rlayZfb = (RelativeLayout) holder.getView(R.id.rlay_zfb_pay);
                        RelativeLayout rlayWx = (RelativeLayout) holder.getView(R.id.rlay_wx_pay);
                        final CheckedTextView ctvMember = (CheckedTextView) holder.getView(R.id.ctv_member_pay);
                        final CheckedTextView ctvzfb = (CheckedTextView) holder.getView(R.id.ctv_zfb_pay);
                        final CheckedTextView ctvWx = (CheckedTextView) holder.getView(R.id.ctv_wx_pay);

                        // Member, Zfb and Wx each check exactly one box; None and any other value
                        // clear all three.
                        switch (payType) {
                            case Member:
                                ctvMember.setChecked(true);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(false);
                                break;
                            case Zfb:
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(true);
                                ctvWx.setChecked(false);
                                break;
                            case Wx:
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(true);
                                break;
                            case None:
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(false);
                                break;
                            default:
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(false);
                                break;
                        }

                        // Each row click checks its own box, unchecks the other two and stores the
                        // matching PayType. A later bind reproduces the same state from payType.
                        rlayMember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ctvMember.setChecked(true);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(false);
                                payType = PayType.Member;
                            }
                        });

                        rlayZfb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(true);
                                ctvWx.setChecked(false);
                                payType = PayType.Zfb;
                            }
                        });

                        rlayWx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ctvMember.setChecked(false);
                                ctvzfb.setChecked(false);
                                ctvWx.setChecked(true);
                                payType = PayType.Wx;
                            }
                        });
                    }
                });

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // payType is read here, after any taps on the pay-type rows have updated it.
        if (PayType.None == payType) {
            showToast("请选择支付方式");
        } else {
            // An upgrade goes straight to order creation. Otherwise the member is registered
            // first, and the order number comes from that registration response.
            if (isUpgrade) {
                createOrder(payType);
            } else {
                //注册年卡会员并支付
                registerAndPay(payType);
            }
        }
    }

    /**
     * The parameter hides the payType field and is final, so the callback below starts payment
     * with the value passed at submit.
     */
    private void createOrder(final PayType payType) {
        String token = (String) SharedPrefs.get(mContext, "DeviceToken", "");

        // Pay method codes: Member sends 2, Zfb sends 3 and Wx sends 1. Any other type keeps the
        // default of 3.
        String payMethod = "3";

        switch (payType) {
            case Member:
                payMethod = "2";
                break;
            case Zfb:
                payMethod = "3";
                break;
            case Wx:
                payMethod = "1";
                break;
        }

        // TreeMap keeps its keys in ascending order, so the map handed to buildSignString holds
        // appid, pay_method, time and token in that order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", "1001");
        params.put("time", ParamUtil.getTimestamp());
        params.put("pay_method", payMethod);
        params.put("token", token);
        String sign = SignUtils.sign(ParamUtil.buildSignString(params));
        // sign is added only after signing, so it is not part of the signed string, but it is
        // copied into the post below.
        params.put("sign", sign);

        // Every field of the post is copied from the map, so the request body carries the same
        // values that were signed.
        UpdateYearCardPost updateYearCardPost = new UpdateYearCardPost();
        updateYearCardPost.setAppid(params.get("appid"));
        updateYearCardPost.setTime(params.get("time"));
        updateYearCardPost.setPay_method(params.get("pay_method"));
        updateYearCardPost.setToken(params.get("token"));
        updateYearCardPost.setSign(params.get("sign"));

        ObservableUtils.bindUntilDestroy(mContext, new ApiService().upgradeYearCard(mContext, updateYearCardPost), getLifecycleProvider())
                .subscribe(new NetSubscriber<YearVipOrder>(mContext) {
                    @Override
                    public void onSuccess(ApiResult<YearVipOrder> response) {
                        // Only a successful response starts payment. A failed one ends here with
                        // the result's message (filterItem), and errors are logged and shown.
                        if (response.isSuccess()) {
                            // getData is used without a null check, so a successful response must
                            // carry an order object with an order number.
                            startPayment(payType, response.getData().getOrder_no());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // String.valueOf keeps the log call working when the throwable has no
                        // message; in that case it logs the text null.
                        Log.e("pay", String.valueOf(t.getMessage()));
                        onNetError();
                    }
                });
    }

    /**
     * Reads the registration fields that RegisterMemberCardActivity puts into the intent extras,
     * so it needs the activity to have been started with those extras. onViewClicked calls it only
     * when isUpgrade is false, so the check below passes on that path.
     */
    private void registerAndPay(final PayType payType) {
        if (!isUpgrade) {
            String name = getIntent().getExtras().getString("name");
            String mobile = getIntent().getExtras().getString("mobile");
            String password = getIntent().getExtras().getString("password");
            String confirmPassword = getIntent().getExtras().getString("confirm_password");
            String vcode = getIntent().getExtras().getString("vcode");
            String recommendMobile = getIntent().getExtras().getString("recommend_mobile");
            // With no stored DeviceToken, an empty token is sent.
            String token = (String) SharedPrefs.get(mContext, "DeviceToken", "");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("appid", "1001");
            params.put("time", ParamUtil.getTimestamp());
            params.put("name", name);
            params.put("mobile", mobile);
            params.put("password", password);
            params.put("confirm_password", confirmPassword);
            //1001普通会员,2001年卡会员
            params.put("card_type", "2001");
            params.put("vcode", vcode);
            params.put("token", token);
            params.put("recommend_mobile", recommendMobile);
            // The sorted keys here also include card_type, name, password, confirm_password,
            // mobile, vcode and recommend_mobile. recommend_mobile is put in on this path even
            // when the extra was an empty string.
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
            post.setRecommend_mobile(params.get("recommend_mobile"));

            // On success, the order number from the registration response goes to startPayment
            // with the pay type passed at submit. Errors only call onNetError, without the log
            // line that createOrder writes.
            ObservableUtils.bindUntilDestroy(mContext, apiService.registerMember(mContext, post), getLifecycleProvider()).subscribe(new NetSubscriber<YearVipOrder>(mContext) {
                @Override
                public void onSuccess(ApiResult<YearVipOrder> response) {
                    if (response.isSuccess()) {
                        startPayment(payType, response.getData().getOrder_no());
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
        }
    }

    /**
     * packageStr is the pay package string from getAlipayPayInfo. AlipayTask reports the outcome
     * through the four callbacks below.
     */
    private void launchAlipay(String packageStr) {
        new AlipayTask(this, packageStr, new AlipayTask.PayCallback() {
            @Override
            public void onSuccess() {
                showToast("支付成功");
                // Only success closes the screen. Pending, failure and cancel leave it open, with
                // the submit button still available.
                finish();
            }

            @Override
            public void onPending() {
                Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付处理中...",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errcode) {
                // Codes 1 to 3 get their own messages, and any other code falls back to the
                // generic one.
                switch (errcode) {
                    case 1:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付失败:支付结果解析错误",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付错误:支付码支付失败",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付失败:网络连接错误",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付错误",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付取消",
                        Toast.LENGTH_SHORT).show();
            }
        }).pay();
    }

    private void launchWxPay(WxPayReq req) {
        // init runs before getInstance on every payment, so the helper is set up with the
        // application context each time pay is called.
        WxPayHelper.init(this.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WxPayHelper.getInstance().pay(req, new WxPayHelper.WxPayCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errcode) {
                // Only codes 1 to 3 show a message; any other code shows nothing.
                switch (errcode) {
                    case 1:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "未安装微信或微信版本过低",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "参数错误", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3:
                        Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付失败", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(PayForYearVipCardActivity.this.getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发起支付
     */
    private void startPayment(final PayType type, String orderNo) {
        // Unlike the other requests, a missing DeviceToken is sent as -1 here.
        String token = (String) SharedPrefs.get(mContext, "DeviceToken", "-1");

        // Keys sort as appid, order_no, time and token. As in createOrder, sign is added after
        // signing.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", "1001");
        params.put("time", ParamUtil.getTimestamp());
        params.put("order_no", orderNo);
        params.put("token", token);
        String sign = SignUtils.sign(ParamUtil.buildSignString(params));
        params.put("sign", sign);

        // Only Zfb goes to Alipay. Any other type, Member included, takes the WeChat branch.
        if (type == PayType.Zfb) {
            ObservableUtils.bindUntilDestroy(mContext, new ApiService().getAlipayPayInfo(mContext, params), getLifecycleProvider()).subscribe(new NetSubscriber<ThirdPay<String>>(mContext) {
                @Override
                public void onSuccess(ApiResult<ThirdPay<String>> response) {
                    if (response.isSuccess()) {
                        showToast("正在启动支付宝...");
                        // The Alipay pay package is a String handed to AlipayTask, while the
                        // WeChat response carries a WxPayReq.
                        launchAlipay(response.getData().getPayPackage());
                    } else {
                        showToast("获取失败");
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable t) {
                    // Errors here show the throwable's message instead of calling onNetError.
                    showToast(t.getMessage());
                }
            });
        } else {
            ObservableUtils.bindUntilDestroy(mContext, new ApiService().getWxPayInfo(mContext, params), getLifecycleProvider()).subscribe(new NetSubscriber<ThirdPay<WxPayReq>>(mContext) {
                @Override
                public void onSuccess(final ApiResult<ThirdPay<WxPayReq>> response) {
                    if (response.isSuccess()) {
                        showToast("正在启动微信...");
                        launchWxPay(response.getData().getPayPackage());
                    } else {
                        showToast("获取失败");
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable t) {
                    showToast(t.getMessage());
                }
            });
        }
    }

    /**
     * onViewClicked refuses only None. createOrder maps the other three values to pay method
     * codes.
     */
    public enum PayType {
        Member, Zfb, Wx, None
    }
}
