/*
 * Checkout screen that takes a ConfirmOrderInfo from the launching intent, shows it as a sectioned
 * recycler list, and drives payment from it. Tapping a pay-type row asks the server to change the
 * pay method. Only when the server accepts does payType change, and orderInfo is then replaced by
 * the returned data and the list is rebuilt; otherwise the check marks revert to payType. The pay
 * button saves the order with a numeric pay method. It then either opens a password popup that
 * sends an encrypted pay request (Member) or fetches a pay package for the Alipay or WeChat helper
 * (Zfb, Wx). Every request signs a sorted TreeMap of its parameters with an MD5 of the joined map,
 * and payment outcomes move on to PaySuccessActivity or OrderListActivity, finishing this screen.
 */
package com.eltatro.cvs.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.data.bean.ConfirmOrderInfo;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.bean.OrderPayRequest;
import com.eltatro.cvs.data.bean.OrderPayResponse;
import com.eltatro.cvs.data.bean.OrderSaveRequest;
import com.eltatro.cvs.data.bean.OrderSaveResponse;
import com.eltatro.cvs.data.bean.ThirdPay;
import com.eltatro.cvs.data.bean.WxPayReq;
import com.eltatro.cvs.module.member.BindMemberPhoneActivity;
import com.eltatro.cvs.module.mine.order.OrderListActivity;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.AlertDialogBuilder;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AppSession;
import unnamed.AlipayTask;
import unnamed.Encryptor;
import unnamed.JsonSerializer;
import unnamed.LoadingOperator;
import unnamed.Md5Util;
import unnamed.MultiTypeItems;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.OnPasswordInputListener;
import unnamed.OnPopupDismissListener;
import unnamed.ItemDelegate;
import unnamed.ParamUtil;
import unnamed.PayPasswordPopup;
import unnamed.PrefsUtil;
import unnamed.PriceFormatter;
import unnamed.WxPayHelper;

public class CreateBillActivity extends BaseNetToolbarActivity {
    /**
     * Extra key under which the caller stores the ConfirmOrderInfo; onCreate reads the order back
     * by this key.
     */
    public static String TAG_ORDER_DETAIL = "Tag_Order_Detail";
    @BindView(R.id.recycler_bill)
    RecyclerView recyclerBill;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.tv_money_cut)
    TextView tvMoneyCut;
    /**
     * Built over the same items instance that setupAdapterItems refills, so a rebuild only needs a
     * notify call to reach the screen.
     */
    private MultiRecyclerAdapter adapter;
    private MultiTypeItems items = new MultiTypeItems();
    private ApiService apiService;
    private PayPasswordPopup payPopup;
    /**
     * The pay type the server has confirmed. A tap on a row moves the check marks at once, but
     * this field changes only in selectPayType's success callback. None makes the pay button stop
     * at a toast.
     */
    private PayType payType = PayType.None;
    /**
     * Order snapshot every section binds from; selectPayType swaps in the server's returned
     * ConfirmOrderInfo before each rebuild.
     */
    private ConfirmOrderInfo orderInfo;
    /**
     * Mirrors the remark EditText through a TextWatcher and is sent as memo when the order is
     * saved; it starts empty so the signed map always has a memo entry.
     */
    private String memo = "";

    /**
     * Wire codes for these values are set in onClick and selectPayType: Wx is 1, Member is 2, Zfb
     * is 3; None has no code and blocks payment.
     */
    public enum PayType {
        Member, Zfb, Wx, None
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("订单结算");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras the method returns before the layout is set and views are bound, so
        // orderInfo stays null and no list is built.
        if (getIntent().getExtras() != null) {
            orderInfo = (ConfirmOrderInfo) getIntent().getExtras().get(TAG_ORDER_DETAIL);
        } else {
            return;
        }
        setContentLayout(R.layout.activity_create_bill);
        // Binding has to follow setContentLayout, because the bound ids live in
        // activity_create_bill and would not be found earlier.
        ButterKnife.bind(this);
        apiService = new ApiService();
        recyclerBill.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shares items, so later refills of items show up after a notify call without
        // creating a new adapter.
        adapter = new MultiRecyclerAdapter(context, items);
        recyclerBill.setAdapter(adapter);
        setupAdapterItems();
    }


    /**
     * Pay button handler: maps payType to its numeric code, saves the order on the server, then
     * branches on payType in the save callback.
     */
    @OnClick(R.id.tv_to_pay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_pay:
                // Stops here with a toast when no pay type has been confirmed yet, so no order is
                // saved without a method.
                if (payType == PayType.None) {
                    showToast("请选择支付方式");
                    return;
                }
                // Same code table as selectPayType; the default branch cannot be reached because
                // None has already returned above.
                int payMethod;
                switch (payType) {
                    case Member:
                        payMethod = 2;
                        break;
                    case Zfb:
                        payMethod = 3;
                        break;
                    case Wx:
                        payMethod = 1;
                        break;
                    default:
                        payMethod = 2;
                }
                // After a successful save, Member opens the password popup with the order's actual
                // cost and the other types fetch a third-party pay package by order number. A
                // failed save with code 20012 opens the bind dialog, and other failure codes get
                // no handling in this method.
                final NetSubscriber<OrderSaveResponse> subscriber = new NetSubscriber<OrderSaveResponse>(context) {
                    @Override
                    public void onSuccess(ApiResult<OrderSaveResponse> t) {
                        if (t.isSuccess()) {
                            if (payType == PayType.Member) {
                                showPayPopup(t.getData(), orderInfo.getOrder().getActual_cost());
                            } else {
                                requestThirdPay(payType, t.getData().getOrder_no());
                            }
                        } else {
                            // 20012: the account is not bound to a member card
                            if (t.getCode() == 20012) {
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
                // Falls back to "-1" when no device token has been stored, so the token entry is
                // never missing from the signed map.
                String token = (String) PrefsUtil.get(context, "DeviceToken", "-1");
                // Sign over the sorted parameters
                TreeMap<String, String> request = new TreeMap<>();
                // A TreeMap keeps keys in sorted order (appid, memo, pay_method, time, token), so
                // joinParams always sees them in one order. The sign is put in only after the MD5
                // is taken, so it is never part of the string it signs.
                request.put("appid", "1001");
                request.put("time", ParamUtil.timestamp());
                request.put("pay_method", payMethod + "");
                request.put("token", token);
                request.put("memo", memo);
                String sign = Md5Util.md5(ParamUtil.joinParams(request));
                request.put("sign", sign);

                // The body repeats the signed values. time is read back from the map rather than
                // asking ParamUtil.timestamp() again, so the body carries the same timestamp the
                // signature was built over.
                OrderSaveRequest orderSaveRequest = new OrderSaveRequest();
                orderSaveRequest.setAppid("1001");
                orderSaveRequest.setTime(request.get("time"));
                orderSaveRequest.setPay_method(payMethod + "");
                orderSaveRequest.setMemo(memo);
                orderSaveRequest.setToken(token);
                orderSaveRequest.setSign(sign);
                // The LoadingOperator is built around the same subscriber that receives the result
                // of the save call.
                ObservableUtils
                        .wrap(context, apiService.saveOrder(context, orderSaveRequest), this)
                        .compose(new LoadingOperator(this, subscriber))
                        .subscribe(subscriber);
                break;
        }
    }

    /**
     * Offered when the server answers code 20012. The bind button opens BindMemberPhoneActivity
     * and leaves this screen on the back stack, while the cancel handler does nothing.
     */
    private void showBindMemberDialog() {
        new AlertDialogBuilder(context)
                .build()
                .setTitle("提示")
                .setMessage("您未绑定爱便利会员，请绑定后再支付")
                .setCancelable(true)
                .setPositiveButton("绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BindMemberPhoneActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * Rebuilds every section from orderInfo on create and after each accepted pay-type change. The
     * order of the addData calls fixes the screen order: address header 0, pay selector 1, store
     * title 2, one row per goods item, then the sum row and the remark row. Only the goods section
     * has real data; the others carry "" and read orderInfo in their delegates.
     */
    private void setupAdapterItems() {
        // Clearing first is needed because this runs again after each pay-type change; without it
        // every section would be appended a second time.
        items.clear();

        items
                .addData(R.layout.item_order_addr_header, "")
                .addDelegate(R.layout.item_order_addr_header, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        holder.setText(R.id.tv_address, orderInfo.getAddress().getAddress());
                        holder.setText(R.id.tv_name, orderInfo.getAddress().getName());
                        holder.setText(R.id.tv_phone, orderInfo.getAddress().getMobile());
                    }
                })
                .addData(R.layout.item_select_pay_type, "")
                .addDelegate(R.layout.item_select_pay_type, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        RelativeLayout memberPay = (RelativeLayout) holder.getView(R.id.rlay_member_pay);
                        RelativeLayout zfbPay = (RelativeLayout) holder.getView(R.id.rlay_zfb_pay);
                        RelativeLayout wxPay = (RelativeLayout) holder.getView(R.id.rlay_wx_pay);

                        final CheckedTextView memberCheck = (CheckedTextView) holder.getView(R.id.ctv_member_pay);
                        final CheckedTextView zfbCheck = (CheckedTextView) holder.getView(R.id.ctv_zfb_pay);
                        final CheckedTextView wxCheck = (CheckedTextView) holder.getView(R.id.ctv_wx_pay);

                        // Check marks are set from payType on every bind, so a rebuilt or recycled
                        // row shows the confirmed type rather than whatever was tapped last.
                        switch (payType) {
                            case Member:
                                memberCheck.setChecked(true);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(false);
                                break;
                            case Zfb:
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(true);
                                wxCheck.setChecked(false);
                                break;
                            case Wx:
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(true);
                                break;
                            case None:
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(false);
                                break;
                            default:
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(false);
                                break;
                        }
                        // Each row checks itself at once and then asks the server. If the server
                        // refuses or the call errors, resetPayTypeChecked puts the marks back to
                        // payType.
                        memberPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                memberCheck.setChecked(true);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(false);
                                // "2" is the Member code, the same one onClick sends as pay_method
                                // for Member.
                                selectPayType("2");

                            }
                        });
                        zfbPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(true);
                                wxCheck.setChecked(false);
                                selectPayType("3");
                            }
                        });
                        wxPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                memberCheck.setChecked(false);
                                zfbCheck.setChecked(false);
                                wxCheck.setChecked(true);
                                selectPayType("1");
                            }
                        });
                    }
                })
                .addData(R.layout.item_order_goods_list_title, "")
                .addDelegate(R.layout.item_order_goods_list_title, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        holder.setText(R.id.tv_store_name, orderInfo.getStore().getName());
                    }
                })
                .addData(R.layout.item_order_goods_list, orderInfo.getOrder_goods_list())
                .addDelegate(R.layout.item_order_goods_list, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        ConfirmOrderInfo.OrderGoodsListEntity data = (ConfirmOrderInfo.OrderGoodsListEntity) item;
                        holder.setText(R.id.tv_goods_name, data.getGoods_name());
                        // Quantity is shown with an x prefix, for example quantity 3 becomes "x3".
                        holder.setText(R.id.tv_goods_price, "x" + data.getGoods_quantity());
                        holder.setText(R.id.tv_goods_num, "¥" + PriceFormatter.format(data.getBuy_price()));
                    }
                })
                .addData(R.layout.item_goods_info_sum, "")
                .addDelegate(R.layout.item_goods_info_sum, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        // All amounts are ints taken straight from the order and rendered only
                        // through PriceFormatter.format with a ¥ prefix.
                        int fee = orderInfo.getOrder().getDelivery_fee();
                        int cost = orderInfo.getOrder().getActual_cost();
                        int preferentialAmount = orderInfo.getOrder().getPreferential_amount();

                        holder.setText(R.id.tv_sum_price, "¥" + PriceFormatter.format(orderInfo.getOrder().getActual_goods_fee()));
                        holder.setText(R.id.tv_deliver_price, "¥" + PriceFormatter.format(fee));
                        holder.setText(R.id.tv_money_cut, "¥" + PriceFormatter.format(preferentialAmount));
                        holder.setText(R.id.tv_actual_pay_num, "¥" + PriceFormatter.format(cost));
                    }
                })
                .addData(R.layout.item_edit_remark, "")
                .addDelegate(R.layout.item_edit_remark, new ItemDelegate() {
                    @Override
                    public void convert(GeneralRecyclerViewHolder holder, Object item, int position) {
                        EditText remark = (EditText) holder.getView(R.id.edit_remark);
                        remark.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Updated after every edit, so memo holds the current remark
                                // whenever the pay button is tapped.
                                memo = s.toString();
                            }
                        });
                    }
                });
        // A full notify is needed after items was cleared and refilled, since positions and
        // section counts may have changed.
        adapter.notifyDataSetChanged();
        refreshSummary(orderInfo, payType);
    }

    /**
     * Re-notifies the block from the store title through the remark row, then fills the bottom bar
     * with the discount and the actual cost. With 2 goods items the title is at 2 and the remark
     * at 6, so the range starts at 2 with count 6 - 2 + 1 = 5. Each get(0) assumes both layouts
     * are present in items.
     */
    private void refreshSummary(ConfirmOrderInfo data, PayType paymentType) {
        List<Integer> titleIndexes = items.getPositions(R.layout.item_order_goods_list_title);
        List<Integer> remarkIndexes = items.getPositions(R.layout.item_edit_remark);
        adapter.notifyItemRangeChanged(titleIndexes.get(0), remarkIndexes.get(0) - titleIndexes.get(0) + 1);
        int preferentialAmount = data.getOrder().getPreferential_amount();
        tvMoneyCut.setText("已优惠：" + PriceFormatter.format(preferentialAmount) + "元");
        int totalMoney = data.getOrder().getActual_cost();
        tvMoneySum.setText(PriceFormatter.format(totalMoney));
    }


    /**
     * Shows the amount in a popup at the bottom of contentView. On password entry it sends a
     * signed, encrypted pay request; closing the popup leads to the order list.
     */
    private void showPayPopup(final OrderSaveResponse response, int cost) {
        payPopup = new PayPasswordPopup(this);
        payPopup.setAmount(PriceFormatter.format(cost));
        payPopup.showAtLocation(findViewById(R.id.contentView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        payPopup.setOnPopupDismissListener(new OnPopupDismissListener() {
            @Override
            public void onDismiss(PopupWindow popup) {
                goToOrderList();
            }
        });
        payPopup.setOnPasswordInputListener(new OnPasswordInputListener() {
            @Override
            public void onPasswordInput(PopupWindow popup, String pwd) {
                // Loading stays up until onCompleted or onError of the pay request dismisses it.
                showLoading(false, null);
                String token = (String) PrefsUtil.get(context, "DeviceToken", "-1");
                TreeMap<String, String> request = new TreeMap<>();
                request.put("appid", "1001");
                request.put("time", ParamUtil.timestamp());
                request.put("order_no", response.getOrder_no());
                request.put("token", token);
                request.put("pwd", pwd);
                // The password itself is one of the signed fields here, along with appid,
                // order_no, time and token in key order.
                String sign = Md5Util.md5(ParamUtil.joinParams(request));
                request.put("sign", sign);
                OrderPayRequest orderPayRequest=new OrderPayRequest();
                orderPayRequest.setAppid("1001");
                orderPayRequest.setTime( request.get("time"));
                orderPayRequest.setOrder_no(response.getOrder_no());
                orderPayRequest.setPwd(pwd);
                orderPayRequest.setToken(token);
                orderPayRequest.setSign(sign);
                // The bean is serialized to JSON, encrypted, then Base64-encoded; with
                // Base64.DEFAULT the text has line breaks inserted and a trailing newline.
                String json=new JsonSerializer().toJson(orderPayRequest);
                // The payment request is sent encrypted and Base64-encoded as plain text
                byte[] src=Encryptor.encrypt(json.getBytes());
                String s=new String(Base64.encode(src,Base64.DEFAULT));
                RequestBody requestBody=RequestBody.create(MediaType.parse("text/plain"),s);
                ObservableUtils.wrap(context, apiService.payOrder(context,requestBody), CreateBillActivity.this)
                        .subscribe(new NetSubscriber<OrderPayResponse>(context) {
                            @Override
                            public void onSuccess(ApiResult<OrderPayResponse> t) {
                                // A confirmed payment goes to the success screen; a refused one
                                // shows the server message and goes to the order list.
                                if (t.isSuccess()) {
                                    goToPaySuccess();
                                } else {
                                    showToast(t.getMessage());
                                    goToOrderList();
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
                // The popup is closed as soon as the request is sent, without waiting for the
                // reply.
                popup.dismiss();
            }
        });
    }

    /**
     * finish() removes the checkout from the back stack, so Back from the success screen does not
     * return here.
     */
    private void goToPaySuccess() {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server to switch the order's pay method using the string code from the tapped row.
     * This call takes the signed map itself, while saveOrder takes a request bean.
     */
    private void selectPayType(final String payMethod) {
        String token = (String) PrefsUtil.get(context, "DeviceToken", "-1");
        TreeMap<String, String> request = new TreeMap<>();
        request.put("appid", "1001");
        request.put("time", ParamUtil.timestamp());
        request.put("token", token);
        request.put("pay_method", payMethod);
        // The MD5 is taken over the four entries above before sign is added, the same order of
        // steps as the other signed requests.
        request.put("sign", Md5Util.md5(ParamUtil.joinParams(request)));

        ObservableUtils.wrap(context, apiService.changePayMethod(context, request), CreateBillActivity.this).subscribe(new NetSubscriber<ConfirmOrderInfo>(context) {
            @Override
            public void onSuccess(ApiResult<ConfirmOrderInfo> t) {
                if (t.isSuccess()) {
                    // Maps the accepted code back to a PayType; a code outside 1 to 3 leaves
                    // payType as it was but still replaces orderInfo below.
                    switch (payMethod) {
                        case "1":
                            payType = PayType.Wx;
                            break;
                        case "2":
                            payType = PayType.Member;
                            break;
                        case "3":
                            payType = PayType.Zfb;
                            break;
                    }
                    // Rebuilding from the returned order makes every section, and the bottom bar
                    // through refreshSummary, show the server's figures for the new method.
                    orderInfo = t.getData();
                    setupAdapterItems();
                } else {
                    // Refusal: marks go back to the confirmed type, the server message is shown,
                    // and code 20012 also offers member binding.
                    resetPayTypeChecked();
                    showToast(t.getMessage());
                    if (t.getCode() == 20012) {
                        showBindMemberDialog();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", String.valueOf(e.getMessage()));
                // A network error also reverts the marks before the shared error handling runs.
                resetPayTypeChecked();
                onNetError();
            }
        });
    }

    // Restores the check marks to the currently confirmed pay type
    private void resetPayTypeChecked() {
        // Looks up the selector row's current view. It is null when the row is not laid out, for
        // example scrolled off screen, and then nothing is changed here because the next bind sets
        // the marks from payType anyway.
        List<Integer> positions = items.getPositions(R.layout.item_select_pay_type);
        View view = recyclerBill.getLayoutManager().findViewByPosition(positions.get(0));
        if (view == null) {
            return;
        }
        CheckedTextView memberCheck = (CheckedTextView) view.findViewById(R.id.ctv_member_pay);
        CheckedTextView zfbCheck = (CheckedTextView) view.findViewById(R.id.ctv_zfb_pay);
        CheckedTextView wxCheck = (CheckedTextView) view.findViewById(R.id.ctv_wx_pay);

        switch (payType) {
            case Member:
                memberCheck.setChecked(true);
                zfbCheck.setChecked(false);
                wxCheck.setChecked(false);
                break;
            case Zfb:
                memberCheck.setChecked(false);
                zfbCheck.setChecked(true);
                wxCheck.setChecked(false);

                break;
            case Wx:
                memberCheck.setChecked(false);
                zfbCheck.setChecked(false);
                wxCheck.setChecked(true);
                break;
            case None:
                memberCheck.setChecked(false);
                zfbCheck.setChecked(false);
                wxCheck.setChecked(false);
                break;
            default:
                memberCheck.setChecked(false);
                zfbCheck.setChecked(false);
                wxCheck.setChecked(false);

        }
    }

    /**
     * Hands the server's pay package string to AlipayTask. Success opens the success screen, while
     * pending only shows a toast and stays on this screen. Failure codes 1 to 3 get their own
     * toast, any other code a generic one, and failure or cancel both go to the order list.
     */
    private void launchAlipay(String payPackage) {
        AlipayTask task = new AlipayTask(this, payPackage, new AlipayTask.PayCallback() {
            @Override
            public void onSuccess() {
                goToPaySuccess();
            }

            @Override
            public void onPending() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code) {
                switch (code) {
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
                goToOrderList();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                goToOrderList();
            }
        });
        task.pay();
    }

    private void launchWxPay(WxPayReq payReq) {
        // The helper is initialized on each launch, before getInstance() is used for the payment.
        WxPayHelper.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WxPayHelper.getInstance().pay(payReq, new WxPayHelper.WxPayCallback() {
            @Override
            public void onSuccess() {
                goToPaySuccess();
            }

            @Override
            public void onFailure(int code) {
                // Codes 1 to 3 each get a toast; any other code shows nothing but still leads to
                // the order list below.
                switch (code) {
                    case 1:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                goToOrderList();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                goToOrderList();
            }
        });
    }

    /**
     * Opens the order list with selectId "1" and finishes, so this screen is not returned to.
     */
    private void goToOrderList() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("selectId", "1");
        startActivity(intent);
        finish();
    }

    /**
     * Fetches a third-party pay package for a saved order and launches the matching payment
     * helper. It needs a store from AppSession and returns without any message when there is none.
     */
    private void requestThirdPay(final PayType type, final String orderNo) {
        NearbyStore store = AppSession.getInstance().getNearbyInfo().getStore();
        if (store == null) {
            return;
        }
        String storeId = store.getId() + "";
        String token = (String) PrefsUtil.get(context, "DeviceToken", "-1");

        // Signed over appid, order_no, time and token in key order; unlike the save request, no
        // pay method is sent here.
        TreeMap<String, String> request = new TreeMap<>();
        request.put("appid", "1001");
        request.put("time", ParamUtil.timestamp());
        request.put("order_no", orderNo);
        request.put("token", token);
        String sign = Md5Util.md5(ParamUtil.joinParams(request));
        request.put("sign", sign);
        // Any type other than Zfb takes the WeChat branch; Member never reaches here because
        // onClick sends it to the password popup.
        if (type == PayType.Zfb) {
            ObservableUtils.wrap(context, new ApiService().getAlipayInfo(context, request), getRequestHost())
                    .subscribe(new NetSubscriber<ThirdPay<String>>(context) {
                        @Override
                        public void onSuccess(ApiResult<ThirdPay<String>> t) {
                            if (t.isSuccess()) {
                                showToast("正在启动支付宝...");
                                // The package arrives as a String for this call and as a WxPayReq
                                // for the WeChat call below.
                                launchAlipay(t.getData().getPayPackage());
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
            ObservableUtils.wrap(context, new ApiService().getWxPayInfo(context, request), getRequestHost())
                    .subscribe(new NetSubscriber<ThirdPay<WxPayReq>>(context) {
                        @Override
                        public void onSuccess(ApiResult<ThirdPay<WxPayReq>> t) {
                            if (t.isSuccess()) {
                                showToast("正在启动微信...");
                                launchWxPay(t.getData().getPayPackage());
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
