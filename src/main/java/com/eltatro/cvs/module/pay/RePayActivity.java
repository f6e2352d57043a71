/*
 * Lets the user pay for an existing order whose number comes in the Tag_OrderNo intent extra. The
 * order detail is loaded through OrderDetailPresenter and shown as two list rows: a price summary
 * and a payment-method picker. Each tap on a method asks the server to reprice the order for that
 * method and then redraws both rows. The pay button saves the order with the chosen method, then
 * opens a password popup for Member, or fetches a payment package for Zfb or Wx and passes it to
 * AlipayTask or WxPayHelper. Each of the four requests built here signs a key-sorted parameter
 * map, and every successful payment ends in onPaySuccess.
 */
package com.eltatro.cvs.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.bean.OrderDetailsBean;
import com.eltatro.cvs.data.bean.OrderPayRequest;
import com.eltatro.cvs.data.bean.OrderPayResponse;
import com.eltatro.cvs.data.bean.OrderSaveRequest;
import com.eltatro.cvs.data.bean.OrderSaveResponse;
import com.eltatro.cvs.data.bean.ThirdPay;
import com.eltatro.cvs.data.bean.WxPayReq;
import com.eltatro.cvs.module.member.BindMemberPhoneActivity;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.AlertDialogBuilder;
import unnamed.AlipayTask;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AppSession;
import unnamed.CancelableLoadingOperator;
import unnamed.Encryptor;
import unnamed.GoodsUpdateEvent;
import unnamed.ItemDelegate;
import unnamed.MultiTypeItems;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.OnPasswordInputListener;
import unnamed.OnPopupDismissListener;
import unnamed.OrderDetailCallback;
import unnamed.OrderDetailPresenter;
import unnamed.OrderUpdateEvent;
import unnamed.ParamUtil;
import unnamed.PayPasswordPopup;
import unnamed.PriceFormatter;
import unnamed.PrefsUtil;
import unnamed.SignUtils;
import unnamed.WxPayHelper;
import unnamed.JsonSerializer;
import org.greenrobot.eventbus.EventBus;

public class RePayActivity extends BaseNetToolbarActivity implements OrderDetailCallback {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * The adapter draws the rows held in itemBuilder. showOrderSummary refills itemBuilder and
     * notifies the adapter.
     */
    private MultiRecyclerAdapter adapter;
    private OrderDetailsBean orderDetails;
    private MultiTypeItems itemBuilder = new MultiTypeItems();

    /**
     * A new popup is created and stored here each time the password step starts.
     */
    private PayPasswordPopup passwordPopup;
    private OrderDetailPresenter presenter;
    private ApiService api;
    /**
     * Used to load the detail, to reprice and to save the order. The Zfb and Wx steps instead use
     * the order number returned by the save.
     */
    private String orderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("支付");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras, no content layout is set, no views are bound and nothing is loaded, so
        // only the toolbar is shown.
        if (getIntent().getExtras() != null) {
            // The cast throws ClassCastException if the extra under this key is not a String.
            orderNo = (String) getIntent().getExtras().get("Tag_OrderNo");

            setContentLayout(R.layout.activity_repay);
            ButterKnife.bind(this);
            api = new ApiService();

            // The presenter and its callback must exist before setupViews, because setupViews
            // calls loadOrderDetail on the presenter straight away.
            presenter = new OrderDetailPresenter(this);
            presenter.setCallback(this);

            setupViews();
        }

    }

    private void setupViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MultiRecyclerAdapter(mContext, itemBuilder);
        recyclerview.setAdapter(adapter);
        // The order detail arrives later through onDetailLoaded. Until then orderDetails is
        // null.
        presenter.loadOrderDetail(orderNo);
    }


    /**
     * The server codes for these methods are Wx 1, Member 2 and Zfb 3, and this mapping is used
     * the same way throughout the class. None means no method is chosen, or the order's pay_method
     * is not 1, 2 or 3.
     */
    public enum PayType {
        Member,
        Zfb,
        Wx,
        None
    }

    /**
     * Stays None until a row bind or a successful reprice sets it. Until then the pay button only
     * shows a prompt. Row binds, the reprice callback, refreshPayTypeViews and the pay button all
     * share this field.
     */
    private PayType payType = PayType.None;


    @Override
    public void onDetailLoaded(OrderDetailsBean details) {
        this.orderDetails = details;
        showOrderSummary(orderDetails);
    }

    private void showOrderSummary(final OrderDetailsBean details) {
        // Clearing first means each redraw, such as the one after every successful reprice,
        // replaces the two rows. Without it, a second call would leave four rows.
        itemBuilder.clearAll();
        itemBuilder.add(R.layout.item_goods_info_sum_repay, "")
                .setDelegate(R.layout.item_goods_info_sum_repay, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        //合计金额
                        int deliveryFee = details.getOrder().getDelivery_fee();
                        // Amounts are ints passed to PriceFormatter. The total shown is
                        // actual_goods_fee, and both pay labels show actual_cost.
                        int payMoney = details.getOrder().getActual_cost();
                        int totalFee = details.getOrder().getActual_goods_fee();
                        // Reduction is goods_fee minus actual_goods_fee. For example, 1500 and
                        // 1200 give 300.
                        int actualFee = details.getOrder().getGoods_fee() - details.getOrder().getActual_goods_fee();//减免金额

                        holder.setText(R.id.tv_sum_price, "¥" + PriceFormatter.format(totalFee));
                        holder.setText(R.id.tv_deliver_price, "¥" + PriceFormatter.format(deliveryFee));
                        holder.setText(R.id.tv_money_cut, "¥" + PriceFormatter.format(actualFee));
                        holder.setText(R.id.tv_actual_pay_num, "¥" + PriceFormatter.format(payMoney));
                        holder.setText(R.id.tv_actual_pay_num1, "¥" + PriceFormatter.format(payMoney));

                    }
                })
                .add(R.layout.item_select_pay_type_repay, "")
                .setDelegate(R.layout.item_select_pay_type_repay, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        //选择支付方式
                        final RelativeLayout rlayMemberPay = (RelativeLayout) holder.getView(R.id.rlay_member_pay);
                        final RelativeLayout rlayZfbPay = (RelativeLayout) holder.getView(R.id.rlay_zfb_pay);
                        final RelativeLayout rlayWxPay = (RelativeLayout) holder.getView(R.id.rlay_wx_pay);

                        final CheckedTextView ctvMemberPay = (CheckedTextView) holder.getView(R.id.ctv_member_pay);
                        final CheckedTextView ctvZfbPay = (CheckedTextView) holder.getView(R.id.ctv_zfb_pay);
                        final CheckedTextView ctvWxPay = (CheckedTextView) holder.getView(R.id.ctv_wx_pay);
                        // Each bind resets the three check boxes and payType from the order's
                        // pay_method. For example, pay_method 3 sets payType to Zfb and checks
                        // only ctvZfbPay. After a successful reprice has stored a new pay_method,
                        // this rebind agrees with payType.
                        switch (details.getOrder().getPay_method()) {
                            case 1:
                                payType = PayType.Wx;
                                ctvMemberPay.setChecked(false);
                                ctvZfbPay.setChecked(false);
                                ctvWxPay.setChecked(true);

                                break;
                            case 2:
                                payType = PayType.Member;
                                ctvMemberPay.setChecked(true);
                                ctvZfbPay.setChecked(false);
                                ctvWxPay.setChecked(false);

                                break;
                            case 3:
                                payType = PayType.Zfb;
                                ctvMemberPay.setChecked(false);
                                ctvZfbPay.setChecked(true);
                                ctvWxPay.setChecked(false);

                                break;
                            default:
                                payType = PayType.None;
                                ctvMemberPay.setChecked(false);
                                ctvZfbPay.setChecked(false);
                                ctvWxPay.setChecked(false);
                                break;
                        }

                        // The tapped box is checked at once, before the server replies, and
                        // payType is left unchanged. requestRepay later either confirms the choice
                        // by redrawing or restores the old boxes through refreshPayTypeViews.
                        rlayMemberPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ctvMemberPay.setChecked(true);
                                ctvZfbPay.setChecked(false);
                                ctvWxPay.setChecked(false);
                                // 2 is the Member code.
                                requestRepay(orderNo,2);


                            }
                        });
                        rlayZfbPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ctvMemberPay.setChecked(false);
                                ctvZfbPay.setChecked(true);
                                ctvWxPay.setChecked(false);
                                // 3 is the Zfb code.
                                requestRepay(orderNo,3);
                            }
                        });
                        rlayWxPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ctvMemberPay.setChecked(false);
                                ctvZfbPay.setChecked(false);
                                ctvWxPay.setChecked(true);
                                // 1 is the Wx code.
                                requestRepay(orderNo,1);
                            }
                        });


                    }
                });

        // Rebinding both rows runs convert again, which sets payType from the stored pay_method.
        adapter.notifyDataSetChanged();

    }

    /**
     * Asks the server to reprice the order for payMethod. TreeMap keeps the keys in sorted order,
     * so concatParams gives the same string for the same values. The sign is computed before the
     * "sign" key is added, so the signature is not part of its own input.
     */
    private void requestRepay(String orderNo,final int payMethod) {

        // "-1" is used when no DeviceToken is stored.
        String mToken = (String) PrefsUtil.get(this.mContext, "DeviceToken", "-1");


        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", "1001");
        params.put("time", ParamUtil.timestamp());
        params.put("token", mToken);
        params.put("order_no", orderNo);
        params.put("pay_method", payMethod+"");
        String sign = SignUtils.sign(ParamUtil.concatParams(params));
        params.put("sign", sign);

        ObservableUtils.bindUntilDestroy(this.mContext, api.repayOrder(this.mContext, params), this)
                .subscribe(new NetSubscriber<ConfirmOrderInfo>(this.mContext) {
                    @Override
                    public void onSuccess(ApiResult<ConfirmOrderInfo> result) {
                        if (result.isSuccess()) {

                            // payType changes only here, on success, so after a failure it still
                            // holds the last confirmed method.
                            switch (payMethod) {
                                case 1:
                                    payType = PayType.Wx;

                                    break;
                                case 2:
                                    payType = PayType.Member;

                                    break;
                                case 3:
                                    payType = PayType.Zfb;
                                    break;
                                default:
                                    break;
                            }
                            // The new fees are copied into the loaded detail rather than replacing
                            // it, so fields this response does not carry are kept. orderDetails is
                            // set here: the pay-type row is added only by showOrderSummary, which
                            // first runs from onDetailLoaded after the field is assigned.
                            ConfirmOrderInfo infos=result.getData();
                            int deliveryFee=infos.getOrder().getDelivery_fee();//配送费
                            int actualFee=infos.getOrder().getActual_cost();//最终实付金额

                            int originalFee=infos.getOrder().getMember_goods_fee();
                            int totalFee= infos.getOrder().getGoods_fee();//商品总额

                            orderDetails.getOrder().setMember_goods_fee(originalFee);
                            orderDetails.getOrder().setGoods_fee(totalFee);//商品总额
                            orderDetails.getOrder().setDelivery_fee(deliveryFee);
                            orderDetails.getOrder().setActual_cost(actualFee);
                            // Storing pay_method makes the redraw check the same box that payType
                            // now names.
                            orderDetails.getOrder().setPay_method(payMethod);
                            orderDetails.getOrder().setActual_goods_fee(infos.getOrder().getActual_goods_fee());
                            //折扣价
                            orderDetails.getOrder().setPreferential_amount(infos.getOrder().getPreferential_amount());

                            showOrderSummary(orderDetails);

                        } else {
                            // The server refused the reprice, so the boxes go back to the
                            // previously confirmed payType.
                            refreshPayTypeViews();
                            showToast(result.getMessage());
                            // Code 20012 opens the bind-member dialog, the same way the save step
                            // handles it.
                            if (result.getCode() == 20012) {
                                showBindMemberDialog();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also restores the boxes, without a toast.
                        refreshPayTypeViews();
                    }
                });
    }


    /**
     * Sets the check boxes in the pay-type row to match payType. The row's list position comes
     * from itemBuilder by its layout type. findViewByPosition returns null when that row is not
     * laid out, and then nothing changes here; the next bind sets the boxes from the unchanged
     * pay_method anyway.
     */
    private void refreshPayTypeViews() {
        List<Integer> positions = itemBuilder.getIndicesOfType(R.layout.item_select_pay_type_repay);
        View vRecycle = recyclerview.getLayoutManager().findViewByPosition(positions.get(0));
        if (vRecycle != null) {
            final CheckedTextView ctvMemberPay = (CheckedTextView) vRecycle.findViewById(R.id.ctv_member_pay);
            final CheckedTextView ctvZfbPay = (CheckedTextView) vRecycle.findViewById(R.id.ctv_zfb_pay);
            final CheckedTextView ctvWxPay = (CheckedTextView) vRecycle.findViewById(R.id.ctv_wx_pay);
            switch (payType) {
                case Member:
                    ctvMemberPay.setChecked(true);
                    ctvZfbPay.setChecked(false);
                    ctvWxPay.setChecked(false);
                    break;
                case Zfb:
                    ctvMemberPay.setChecked(false);
                    ctvZfbPay.setChecked(true);
                    ctvWxPay.setChecked(false);
                    break;
                case Wx:
                    ctvMemberPay.setChecked(false);
                    ctvZfbPay.setChecked(false);
                    ctvWxPay.setChecked(true);
                    break;
                case None:
                    ctvMemberPay.setChecked(false);
                    ctvZfbPay.setChecked(false);
                    ctvWxPay.setChecked(false);
                    break;
                default:
                    ctvMemberPay.setChecked(false);
                    ctvZfbPay.setChecked(false);
                    ctvWxPay.setChecked(false);
                    break;
            }

        }
    }

    @OnClick({R.id.btn_pay})
    public void onViewClicked() {
        // total is read before the order is saved and is later shown in the password popup. Until
        // the order detail has loaded, payType is still None and nothing is paid.
        final int total = this.orderDetails == null ? 0 : this.orderDetails.getOrder().getActual_cost();
        if (payType == PayType.None) {
            showToast("请选择支付方式");
        } else {

            int payMethodTemp;
            // The default branch is never reached, because None returns earlier and the other
            // three values each have a case.
            switch (payType) {
                case Member:
                    payMethodTemp = 2;
                    break;
                case Zfb:
                    payMethodTemp = 3;
                    break;
                case Wx:
                    payMethodTemp = 1;
                    break;
                default:
                    payMethodTemp = 2;
                    break;
            }
            final int payMethod = payMethodTemp;
            // Built before the request so the same subscriber can be given to
            // CancelableLoadingOperator and to subscribe.
            final NetSubscriber<OrderSaveResponse> orderSaveSubscriber =
                    new NetSubscriber<OrderSaveResponse>(this.mContext) {
                        @Override
                        public void onSuccess(ApiResult<OrderSaveResponse> result) {
                            if (result.isSuccess()) {
                                // Update events are posted once the save succeeds, before payment
                                // is done, and again in onPaySuccess.
                                EventBus.getDefault().post(new GoodsUpdateEvent());
                                EventBus.getDefault().post(new OrderUpdateEvent());

                                // payType is read when the save reply arrives, not when the button
                                // was clicked.
                                if (payType == PayType.Member) {
                                    showPasswordDialog(result.getData(), total);
                                } else {
                                    // Zfb and Wx use the order number returned by the save
                                    // response.
                                    requestThirdPay(payType, result.getData().getOrder_no());
                                }
                            } else {
                                if (result.getCode() == 20012) {
                                    showBindMemberDialog();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getMessage());
                        }
                    };


            String mToken = (String) PrefsUtil.get(this.mContext, "DeviceToken", "-1");
            TreeMap<String, String> params = new TreeMap<>();

            params.put("appid", "1001");
            params.put("time", ParamUtil.timestamp());
            params.put("pay_method", payMethod + "");
            params.put("token", mToken);
            // The empty memo is still a key in the map, so it is part of the signed string.
            params.put("memo", "");
            //订单号
            params.put("order_no", orderNo);
            String sign = SignUtils.sign(ParamUtil.concatParams(params));
            params.put("sign", sign);


            // The request body repeats the signed values. time is copied from the map so the
            // server receives the same timestamp that was signed.
            OrderSaveRequest orderSaveRequest = new OrderSaveRequest();

            orderSaveRequest.setAppid("1001");
            orderSaveRequest.setTime(params.get("time"));
            orderSaveRequest.setPay_method(payMethod + "");
            orderSaveRequest.setMemo("");
            //token
            orderSaveRequest.setToken(mToken);
            //订单号
            orderSaveRequest.setOrder_no(orderNo);
            orderSaveRequest.setSign(sign);
            ObservableUtils.bindUntilDestroy(this.mContext, api.saveOrder(this.mContext, orderSaveRequest), this)
                    .compose(new CancelableLoadingOperator(this, orderSaveSubscriber))
                    .subscribe(orderSaveSubscriber);
        }
    }

    private void showBindMemberDialog() {
        new AlertDialogBuilder(this.mContext)
                .create()
                .setTitle("提示")
                .setMessage("您未绑定示例会员，请绑定后再支付")
                .setCancelable(true)
                .setPositiveButton("绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BindMemberPhoneActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Opens the password popup showing total, formatted. Dismissing the popup shows the cancel
     * toast. Entering a password sends the Member payment for the order number from the save
     * response and then dismisses the popup.
     */
    private void showPasswordDialog(final OrderSaveResponse response, final int total) {
        passwordPopup = new PayPasswordPopup(this);
        passwordPopup.setAmount(PriceFormatter.format(total));
        passwordPopup.showAtLocation(findViewById(R.id.contentView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        passwordPopup.setOnPopupDismissListener(new OnPopupDismissListener() {
            @Override
            public void onDismiss(PopupWindow popupWindow) {
                onPayCancelled();
            }
        });
        passwordPopup.setOnPasswordInputListener(new OnPasswordInputListener() {
            @Override
            public void onPasswordInput(final PopupWindow popupWindow, String password) {
                // The loading state shown here is cleared in onCompleted or onError of the payment
                // request.
                showLoading(false, null);

                String mToken = (String) PrefsUtil.get(mContext, "DeviceToken", "-1");
                // Signed the same way as the other requests, with the password included in both
                // the sorted map and the signature.
                TreeMap<String, String> paramsTemp = new TreeMap<>();
                paramsTemp.put("appid", "1001");
                paramsTemp.put("time", ParamUtil.timestamp());
                paramsTemp.put("order_no", response.getOrder_no());
                paramsTemp.put("token", mToken);
                paramsTemp.put("pwd", password);
                String sign = SignUtils.sign(ParamUtil.concatParams(paramsTemp));
                paramsTemp.put("sign", sign);


                OrderPayRequest orderPayRequest = new OrderPayRequest();

                orderPayRequest.setAppid("1001");
                // The time is copied from the signed map, as in the save request.
                orderPayRequest.setTime(paramsTemp.get("time"));
                orderPayRequest.setOrder_no(response.getOrder_no());
                orderPayRequest.setPwd(password);
                //token
                orderPayRequest.setToken(mToken);
                orderPayRequest.setSign(sign);
                JsonSerializer serializer = new JsonSerializer();
                String json = serializer.toJson(orderPayRequest);
                // the request body is the encrypted JSON, Base64-encoded as plain text
                byte[] bts = Encryptor.encrypt(json.getBytes());
                // With Base64.DEFAULT the text includes line breaks every 76 characters
                // and a trailing newline.
                String enstr = new String(Base64.encode(bts, Base64.DEFAULT));
                // The body is the Base64 text sent as text/plain, not a JSON body.
                RequestBody bodyRequest = RequestBody.create(MediaType.parse("text/plain"), enstr);
                ObservableUtils.bindUntilDestroy(mContext, api.payWithPassword(mContext, bodyRequest), RePayActivity.this)
                        .subscribe(new NetSubscriber<OrderPayResponse>(mContext) {
                            @Override
                            public void onSuccess(ApiResult<OrderPayResponse> result) {
                                if (result.isSuccess()) {
                                    onPaySuccess();
                                } else {
                                    // A refused payment is reported as a cancel toast followed by
                                    // the server's message.
                                    onPayCancelled();
                                    showToast(result.getMessage());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("支付失败，" + e.getMessage());
                                dismissLoading();
                            }
                        });
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The common end of the Member, Zfb and Wx paths. The events are posted again, and finish
     * removes this screen so going back from the success screen does not return here.
     */
    private void onPaySuccess() {
        EventBus.getDefault().post(new GoodsUpdateEvent());
        EventBus.getDefault().post(new OrderUpdateEvent());

        startActivity(new Intent(mContext, PaySuccessActivity.class));
        finish();
    }

    /**
     * Hands the payment package string to AlipayTask and starts it with pay(). Success goes to
     * onPaySuccess. Pending only shows a toast and leaves the screen open. Failure statuses 1 to 3
     * get their own message and any other status gets a general one; every failure and the cancel
     * case then call onPayCancelled.
     */
    private void startAlipay(String payPackage) {
        new AlipayTask(this, payPackage, new AlipayTask.PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
              //支付宝---zfb
            }

            @Override
            public void onPending() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int status) {
                switch (status) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
                onPayCancelled();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                onPayCancelled();
            }
        }).pay();
    }

    /**
     * Initializes WxPayHelper with the app id on every call, then pays with the WxPayReq returned
     * by the server. Statuses 1 to 3 get their own message; other statuses show only the toast
     * from onPayCancelled.
     */
    private void startWxPay(WxPayReq wxPayReq) {
        WxPayHelper.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WxPayHelper.getInstance().pay(wxPayReq, new WxPayHelper.WxPayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure(int status) {
                switch (status) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                onPayCancelled();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                onPayCancelled();
                //微信---wx
            }
        });
    }

    /**
     * Called on every failure or cancel path. It only shows a toast, so the order and payType stay
     * as they were and the user can pay again.
     */
    private void onPayCancelled() {
        showToast("支付取消");
    }

    /**
     * Fetches the payment package for the saved order and starts the Zfb or Wx payment. If the
     * session has no nearby store, it returns without sending a request.
     */
    private void requestThirdPay(final PayType payType, String orderNo) {
        NearbyStore shopUser = AppSession.getInstance().getNearbyInfo().getStore();
        if (shopUser != null) {
            String shopUserId = "" + shopUser.getId();

            String mToken = (String) PrefsUtil.get(this.mContext, "DeviceToken", "-1");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("appid", "1001");
            params.put("time", ParamUtil.timestamp());
            params.put("order_no", orderNo);
            params.put("token", mToken);
            // The sign covers the four keys put before it, in sorted key order.
            params.put("sign", SignUtils.sign(ParamUtil.concatParams(params)));

            // Any payType other than Zfb takes the Wx branch. The caller only passes Zfb or Wx,
            // because Member goes to the password popup and None never reaches the save.
            if (payType == PayType.Zfb) {
                ObservableUtils.bindUntilDestroy(this.mContext, new ApiService().getAlipayInfo(this.mContext, params), getLifecycleProvider())
                        .subscribe(new NetSubscriber<ThirdPay<String>>(this.mContext) {
                            @Override
                            public void onSuccess(ApiResult<ThirdPay<String>> result) {
                                if (result.isSuccess()) {
                                    showToast("正在启动支付宝...");
                                    // Here the package is a String, passed on as is.
                                    startAlipay(result.getData().getPayPackage());
                                } else {
                                    showToast("获取失败");
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                        });

            } else {
                //payType == PayType.Wx
                ObservableUtils.bindUntilDestroy(this.mContext, new ApiService().getWxPayInfo(this.mContext, params), getLifecycleProvider())
                        .subscribe(new NetSubscriber<ThirdPay<WxPayReq>>(this.mContext) {
                            @Override
                            public void onSuccess(ApiResult<ThirdPay<WxPayReq>> result) {
                                if (result.isSuccess()) {
                                    showToast("正在启动微信...");
                                    // Here the package is a WxPayReq, passed on to startWxPay.
                                    startWxPay(result.getData().getPayPackage());
                                } else {
                                    showToast("获取失败");
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }
                        });
            }

        }
    }

}
