/*
 * Shows one order's details. initData reads the order number from shared preferences and asks
 * OrderDetailPresenter to load it, and onDetailLoaded fills every view from the returned
 * OrderDetailsBean. Up to three action buttons carry the order's operates; a click either calls
 * OrderActionPresenter or OrderSignPresenter, or opens another screen. onCancelled, onSigned, two
 * EventBus events and the end of the pay countdown all reload the same orderNo, so onDetailLoaded
 * runs repeatedly and must reset anything an earlier load changed. The EventBus registration and
 * payTimer are released in onDestroy.
 */
package com.eltatro.cvs.module.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.common.widgets.MyListView;
import com.eltatro.cvs.data.bean.OrderBean;
import com.eltatro.cvs.data.bean.OrderDetailsBean;
import com.eltatro.cvs.module.evaluate.EvaluateActivity;
import com.eltatro.cvs.module.pay.RePayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import unnamed.GoodsUpdateEvent;
import unnamed.ImageUrlUtils;
import unnamed.OrderActionListener;
import unnamed.OrderDetailCallback;
import unnamed.OrderDetailPresenter;
import unnamed.OrderActionPresenter;
import unnamed.OrderSignListener;
import unnamed.OrderSignPresenter;
import unnamed.OrderUpdateEvent;
import unnamed.PriceFormatter;
import unnamed.RefundSuccessEvent;
import unnamed.CommonAdapter;
import unnamed.ViewHolder;
import unnamed.SharedPrefs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailsActivity extends BaseNetActivity implements OrderActionListener, OrderSignListener,
        OrderDetailCallback {
    @BindView(R.id.btn_orderdsetails_back)
    RelativeLayout btnOrderdsetailsBack;
    @BindView(R.id.lv_orderdseatilse)
    MyListView lvOrderdseatilse;
    @BindView(R.id.img_orderdsetails_type)
    ImageView imgOrderdsetailsType;
    @BindView(R.id.tv_orderdsetails_type)
    TextView tvOrderdsetailsType;
    @BindView(R.id.tv_orderdsetails_sum_price)
    TextView tvOrderdsetailsSumPrice;
    @BindView(R.id.tv_orderdsetails_ps_price)
    TextView tvOrderdsetailsPsPrice;
    @BindView(R.id.tv_orderdsetails_yh_price)
    TextView tvOrderdsetailsYhPrice;
    @BindView(R.id.tv_orderdsetails_sf_price)
    TextView tvOrderdsetailsSfPrice;
    @BindView(R.id.tv_orderdsetails_name_phone)
    TextView tvOrderdsetailsNamePhone;
    @BindView(R.id.tv_orderdsetails_address)
    TextView tvOrderdsetailsAddress;
    @BindView(R.id.tv_orderdsetails_ordernum)
    TextView tvOrderdsetailsOrdernum;
    @BindView(R.id.tv_orderdsetails_time)
    TextView tvOrderdsetailsTime;
    @BindView(R.id.tv_orderdsetails_payway)
    TextView tvOrderdsetailsPayway;
    @BindView(R.id.orderdseatilse_type1)
    TextView orderdseatilseType1;
    @BindView(R.id.orderdseatilse_type2)
    TextView orderdseatilseType2;
    @BindView(R.id.orderdseatilse_type3)
    TextView orderdseatilseType3;
    @BindView(R.id.tv_orderdsetails_pay_price)
    TextView tvOrderdsetailsPayPrice;
    @BindView(R.id.tv_stores_name)
    TextView tv_stores_name;
    @BindView(R.id.tv_tv_stores_address)
    TextView tv_tv_stores_address;
    @BindView(R.id.tv_tv_stores_photo)
    TextView tv_tv_stores_photo;
    @BindView(R.id.rl_deliveryman_name)
    RelativeLayout rl_deliveryman_name;
    @BindView(R.id.rl_deliveryman_phtoto)
    RelativeLayout rl_deliveryman_phtoto;
    @BindView(R.id.tv_deliveryman_name)
    TextView tv_deliveryman_name;
    @BindView(R.id.tv_deliveryman_phtoto)
    TextView tv_deliveryman_phtoto;
    @BindView(R.id.tv_pay_timeout)
    TextView tv_pay_timeout;

    @BindView(R.id.lay_refund_info)
    LinearLayout layRefundInfo;
    @BindView(R.id.tv_refund_money_num)
    TextView tvRefundMoneyNum;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_reply_result)
    TextView tvRefundReplyResult;

    /**
     * Set once in initData. Pay, cancel, remove and sign act on this value, while the refund,
     * return and evaluate screens take the order number from the loaded bean instead.
     */
    private String orderNo;
    private OrderDetailPresenter detailPresenter = new OrderDetailPresenter(this);
    private OrderActionPresenter orderActionPresenter = new OrderActionPresenter(this);
    private OrderSignPresenter receivePresenter = new OrderSignPresenter(this);
    /**
     * The pay countdown of the order shown; a reload or leaving the screen cancels it.
     */
    private CountDownTimer payTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        // 注册退款成功等事件
        EventBus.getDefault().register(this);

        // The read uses an empty-string default, so if nothing is stored under "order_no" the load
        // is requested with an empty order number.
        orderNo = (String) SharedPrefs.getValue(this, "order_no", "");
        // All three listeners are set before loadOrderDetail is called, so the first result
        // already has a receiver.
        detailPresenter.setListener(this);
        orderActionPresenter.setListener(this);
        receivePresenter.setListener(this);
        detailPresenter.loadOrderDetail(orderNo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initData; without it EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        // payTimer stays null if no loaded order was awaiting payment. Cancelling stops onTick
        // from writing to views and onFinish from starting another load after the screen is gone.
        if (payTimer != null) {
            payTimer.cancel();
        }
    }

    /**
     * 监听退款成功事件
     * 退款apply成功后，重新拉取数据
     * @param refundEvent 退款成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reimburseSuccessEvent(RefundSuccessEvent refundEvent){
        // ThreadMode.MAIN delivers this on the UI thread whatever thread posted the event, and the
        // event's contents are not read.
        detailPresenter.loadOrderDetail(orderNo);
    }

    /**
     * 订单刷新事件
     * @param updateEvent 订单刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderDetailRefreshEvent(OrderUpdateEvent updateEvent){
        // This is the same reload as after a refund, also delivered on the main thread.
        detailPresenter.loadOrderDetail(orderNo);
    }

    @OnClick({R.id.btn_orderdsetails_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDetailLoaded(final OrderDetailsBean orderDetails) {

        // The switch below reads element 0 of both lists, so the refund block is shown only when
        // both are non-null and non-empty; otherwise it is hidden.
        if (orderDetails.getRefund_list() == null || orderDetails.getRefund_list().size() <=0
                || orderDetails.getRefund_apply_list() == null || orderDetails.getRefund_apply_list().size() <=0) {
            layRefundInfo.setVisibility(View.GONE);
        } else {
            layRefundInfo.setVisibility(View.VISIBLE);

            // These fields are cleared first, so a status other than 0, 1 or 3 shows empty fields
            // instead of values left from an earlier load.
            tvRefundMoneyNum.setText("");
            tvRefundReason.setText("");
            tvRefundTime.setText("");
            tvRefundReplyResult.setText("");

            // Only the first refund entry and the first apply entry are shown. Status 0 shows the
            // applied money, statuses 1 and 3 show the actual money, and 1 also appends the
            // refused reason.
            switch (orderDetails.getRefund_list().get(0).getRefund_status()) {
                case 0:// 已申请
                    tvRefundMoneyNum.setText(PriceFormatter.format(orderDetails.getRefund_apply_list().get(0).getMoney()));
                    tvRefundReason.setText(orderDetails.getRefund_list().get(0).getReason_text());
                    tvRefundTime.setText(orderDetails.getRefund_apply_list().get(0).getCreate_time());
                    tvRefundReplyResult.setText("已申请");
                    break;
                case 1:// 已拒绝
                    tvRefundMoneyNum.setText(PriceFormatter.format(orderDetails.getRefund_apply_list().get(0).getActual_money()));
                    tvRefundReason.setText(orderDetails.getRefund_list().get(0).getReason_text());
                    tvRefundTime.setText(orderDetails.getRefund_apply_list().get(0).getCreate_time());
                    tvRefundReplyResult.setText("已拒绝，拒绝原因：" + orderDetails.getRefund_list().get(0).getRefused_reason_text());
                    break;
                case 3:// 已同意
                    tvRefundMoneyNum.setText(PriceFormatter.format(orderDetails.getRefund_apply_list().get(0).getActual_money()));
                    tvRefundReason.setText(orderDetails.getRefund_list().get(0).getReason_text());
                    tvRefundTime.setText(orderDetails.getRefund_apply_list().get(0).getCreate_time());
                    tvRefundReplyResult.setText("已同意");
                    break;
            }
        }

        // A new adapter is created on each load, replacing the goods rows with this order's list.
        GoodsAdapter goodsAdapter = new GoodsAdapter(this, orderDetails.getOrder_goods_list(),
                R.layout.item_orderdseatilsgoods);
        lvOrderdseatilse.setAdapter(goodsAdapter);
        tvOrderdsetailsType.setText("订单状态：" + orderDetails.getOrder().getStatus_name());
        // Hidden and stopped first so that a reload into a status other than "待支付" hides the
        // countdown, and a reload into "待支付" runs only its own.
        tv_pay_timeout.setVisibility(View.GONE);
        if (payTimer != null) {
            payTimer.cancel();
        }
        // The countdown and the status image are chosen by comparing status_name text. A name that
        // matches none of these branches leaves the image from the previous load, or the layout's
        // own image.
        if (orderDetails.getOrder().getStatus_name().equals("待支付")) {
            tv_pay_timeout.setVisibility(View.VISIBLE);
            //时间转换
            payTimer = new CountDownTimer( orderDetails.getOrder().getPay_timeout()*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into zero-padded hours, minutes and seconds. For
                    // example, 3725000 ms gives 3725 s, 62 min and 1 h, then 5 s and 2 min after
                    // the modulo, shown as 01:02:05. Hours are not wrapped, so 100 h shows as 100.
                    long second =   (millisUntilFinished/1000);
                    long minute  = second/60;
                    long hour    = minute/60;
                    second = second%60;
                    minute = minute%60;
                    tv_pay_timeout.setText( String.format("%s:%s:%s后取消订单",hour<10?"0"+hour:""+hour,minute<10?"0"+minute:""+minute,second<10?"0"+second:""+second));
                }
                @Override
                public void onFinish() {
                    // When the countdown ends the label is hidden and the details are reloaded, so
                    // the screen shows the status the presenter now returns.
                    tv_pay_timeout.setVisibility(View.GONE);
                        detailPresenter.loadOrderDetail(orderNo);
                        Log.e("TAG", "onFinish: " );
                }
            }.start();
            Glide.with(this).load(R.drawable.me_daizhifu).into(imgOrderdsetailsType);
        } else if (orderDetails.getOrder().getStatus_name().equals("待发货")) {
            Glide.with(this).load(R.drawable.me_daifahuo).into(imgOrderdsetailsType);
        } else if (orderDetails.getOrder().getStatus_name().equals("待签收")) {
            Glide.with(this).load(R.drawable.me_daiqianshou).into(imgOrderdsetailsType);
        } else if (orderDetails.getOrder().getStatus_name().equals("待评价")) {
            Glide.with(this).load(R.drawable.me_daipingjia).into(imgOrderdsetailsType);
        }else if (orderDetails.getOrder().getStatus_name().equals("退款/售后")) {
            Glide.with(this).load(R.drawable.me_tuihuo).into(imgOrderdsetailsType);
        }
        // The fees are ints passed to PriceFormatter. The discount line is goods_fee minus
        // actual_goods_fee, so 1500 and 1200 give 300, and both paid lines use actual_cost.
        int actual_goods_fee = orderDetails.getOrder().getActual_goods_fee();
        int goods_fee = orderDetails.getOrder().getGoods_fee();
        tvOrderdsetailsSumPrice.setText("￥" + PriceFormatter.format(actual_goods_fee));
        tvOrderdsetailsPsPrice.setText("￥" + PriceFormatter.format(orderDetails.getOrder().getDelivery_fee()));
        tvOrderdsetailsYhPrice.setText("￥" + PriceFormatter.format(goods_fee - actual_goods_fee));
        tvOrderdsetailsSfPrice.setText("￥" + PriceFormatter.format(orderDetails.getOrder().getActual_cost()));
        tvOrderdsetailsPayPrice.setText("实付:￥" + PriceFormatter.format(orderDetails.getOrder().getActual_cost()));
        // getAddress and getStore are dereferenced without checks, so the bean must carry both.
        tvOrderdsetailsNamePhone.setText(orderDetails.getOrder().getAddress().getName() + "   " +
                orderDetails.getOrder().getAddress().getMobile());
        tvOrderdsetailsAddress.setText("" + orderDetails.getOrder().getAddress().getAddress());
        tvOrderdsetailsOrdernum.setText("" + orderDetails.getOrder().getOrder_no());
        tvOrderdsetailsTime.setText("" + orderDetails.getOrder().getCreate_time());
        // A pay method other than 1, 2 or 3 sets no text, leaving whatever the view showed before.
        if (orderDetails.getOrder().getPay_method() == 1) {
            tvOrderdsetailsPayway.setText("微信支付");
        } else if (orderDetails.getOrder().getPay_method() == 2) {
            tvOrderdsetailsPayway.setText("会员卡支付");
        } else if (orderDetails.getOrder().getPay_method() == 3) {
            tvOrderdsetailsPayway.setText("支付宝支付");

        }
        //配送站
        tv_stores_name.setText(orderDetails.getOrder().getStore().getName());
        tv_tv_stores_address.setText(orderDetails.getOrder().getStore().getAddress());
        tv_tv_stores_photo.setText(orderDetails.getOrder().getStore().getTel());
        // Without a clerk, both deliveryman rows are hidden; a reload with one shows them again.
        if (orderDetails.getOrder().getClerk() != null) {
            rl_deliveryman_name.setVisibility(View.VISIBLE);
            rl_deliveryman_phtoto.setVisibility(View.VISIBLE);
            tv_deliveryman_name.setText(orderDetails.getOrder().getClerk().getReal_name());
            tv_deliveryman_phtoto.setText(orderDetails.getOrder().getClerk().getTel());
        } else {
            rl_deliveryman_name.setVisibility(View.GONE);
            rl_deliveryman_phtoto.setVisibility(View.GONE);
        }
        // The three fixed buttons map in order to the first three operates. Operates beyond the
        // third get no button, and buttons past the operate count are hidden.
        List<TextView> buttons = new ArrayList<>();
        buttons.add(orderdseatilseType1);
        buttons.add(orderdseatilseType2);
        buttons.add(orderdseatilseType3);
        // A null operates list counts as zero, which hides all three buttons.
        int operates = 0;
        if (orderDetails.getOrder().getOperates() != null) {
            operates = orderDetails.getOrder().getOperates().size();
        }
        for (int i = 0; i < buttons.size(); i++) {
            if (i < operates) {
                buttons.get(i).setVisibility(View.VISIBLE);
                buttons.get(i).setText(orderDetails.getOrder().getOperates().get(i).getName());
                // finalI lets each listener find its own operate when clicked. The listener reads
                // the orderDetails captured at this load, and the next load replaces the listener.
                final int finalI = i;
                buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The operate_id is compared with each known id in turn. The ids differ,
                        // so at most one branch runs, and an unknown id does nothing.
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBP01")) {
                            //支付
                            Intent intent = new Intent(mContext, RePayActivity.class);
                            intent.putExtra("Tag_OrderNo",orderNo);
                            startActivity(intent);
                        }
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBC02")) {
                            //取消订单

                            orderActionPresenter.cancelOrder(orderNo);
                        }
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBCS02")) {
                            //删除订单
                            orderActionPresenter.removeOrder(orderNo);
                        }
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBS03")) {
                            //签收
                            receivePresenter.signOrder(orderNo);
                        }
                        // The refund screen gets an OrderBean built from four detail fields,
                        // delivery_status included; the return-and-refund screen below gets the
                        // same fields except delivery_status.
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBRA04")) {
                            Intent intent = new Intent(OrderDetailsActivity.this, RefundActivity.class);
                            OrderBean orderBean = new OrderBean();
                            orderBean.setOrder_no(orderDetails.getOrder().getOrder_no());
                            orderBean.setDelivery_status(orderDetails.getOrder().getDelivery_status());
                            orderBean.setActual_cost(orderDetails.getOrder().getActual_cost());
                            orderBean.setDelivery_fee(orderDetails.getOrder().getDelivery_fee());
                            intent.putExtra("orderdetails",orderBean); // 把订单详情传给退款那边备用
                            startActivity(intent);

                        }
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBSA05")) {
                            Intent intent = new Intent(OrderDetailsActivity.this, ReturnAndRefundActivity.class);
                            OrderBean orderBean = new OrderBean();
                            orderBean.setOrder_no(orderDetails.getOrder().getOrder_no());
                            orderBean.setActual_cost(orderDetails.getOrder().getActual_cost());
                            orderBean.setDelivery_fee(orderDetails.getOrder().getDelivery_fee());
                            intent.putExtra("orderdetails",orderBean); // 把订单详情传给退款那边备用
                            startActivity(intent);
                        }
                        if (orderDetails.getOrder().getOperates().get(finalI).getOperate_id().equals("OOBC04")) {
                            Intent intent = new Intent(OrderDetailsActivity.this, EvaluateActivity.class);
                            // The cast needs the goods list's runtime type to be Serializable;
                            // otherwise it throws ClassCastException when the button is tapped.
                            intent.putExtra("goodslist",(Serializable) orderDetails.getOrder_goods_list());
                            intent.putExtra("Order_no",orderDetails.getOrder().getOrder_no());
                            startActivity(intent);
                        }


                    }
                });
            } else {
                buttons.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCancelled() {
        // After a cancel the details are reloaded, so the status, buttons and countdown follow the
        // order as the presenter now returns it.
        detailPresenter.loadOrderDetail(orderNo);
    }

    @Override
    public void onRemoved() {
        // A removal does not reload. It posts GoodsUpdateEvent for any subscribers and then closes
        // the screen.
        EventBus.getDefault().post(new GoodsUpdateEvent());
        finish();
    }

    @Override
    public void onSigned() {
        // After signing, the same reload as after a cancel refreshes the status and buttons.
        detailPresenter.loadOrderDetail(orderNo);
    }

    /**
     * Fills item_orderdseatilsgoods rows from the order's goods list; convert fills one row's
     * views from one goods item.
     */
    class GoodsAdapter extends CommonAdapter<OrderDetailsBean.OrderGoodsListBean> {

        private GoodsAdapter(Context context, List<OrderDetailsBean.OrderGoodsListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final OrderDetailsBean.OrderGoodsListBean item, int position) {
            ImageView imgView = holder.getView(R.id.img_orderdseatails_goods);
            TextView priceView = holder.getView(R.id.tv_orderdseatails_goods_price);
            TextView tvName = holder.getView(R.id.tv_orderdseatails_goods_name);
            TextView tvNum = holder.getView(R.id.tv_orderdseatails_goods_num);
            TextView typeView = holder.getView(R.id.btn_orderdseatails_goods_type);
            // The thumbnail path is turned into a URL by ImageUrlUtils, and Glide shows ic_default
            // while loading and if the load fails.
            Glide.with(OrderDetailsActivity.this).load(ImageUrlUtils.toUrl(item.getGoods_thumbnail())).placeholder(R.drawable
                    .ic_default)
                    .error(R.drawable.ic_default).into(imgView);
            priceView.setText("￥" + PriceFormatter.format(item.getBuy_price()));
            tvName.setText(item.getGoods_name());
            tvNum.setText("x" + item.getGoods_quantity());
            // The type view is hidden for every item, so no goods row shows it.
            typeView.setVisibility(View.GONE);
        }
    }
}
