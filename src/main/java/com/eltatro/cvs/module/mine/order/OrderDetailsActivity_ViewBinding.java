/*
 * Connects an OrderDetailsActivity to the views of its inflated layout. The constructor finds each
 * view in source by resource id, casts it to the field's type and stores it on the activity. It
 * also gives the back button a click listener that calls the activity's onViewClicked. unbind
 * reverses all of this in one pass, and it may run only once per binding. The activity must not
 * use these fields before the constructor finishes or after unbind.
 */
package com.eltatro.cvs.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.MyListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 订单详情
 */

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses null here
   * to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * Kept apart from the activity's btnOrderdsetailsBack field because unbind nulls that field but
   * still has to detach the listener from this view.
   */
  private View backView;

  /**
   * Must run on the main thread, with source as the root view that holds every id below. Each
   * required lookup throws IllegalStateException when an id is missing or the view has another
   * type, and the quoted description is used in that message.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Scratch reference, used only for the one view that needs both a field and a listener.
    View view;
    target.imgOrderdsetailsType = Utils.findRequiredViewAsType(source, R.id.img_orderdsetails_type, "field 'imgOrderdsetailsType'", ImageView.class);
    target.tvOrderdsetailsType = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_type, "field 'tvOrderdsetailsType'", TextView.class);
    target.tvOrderdsetailsSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_sum_price, "field 'tvOrderdsetailsSumPrice'", TextView.class);
    target.tvOrderdsetailsPsPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_ps_price, "field 'tvOrderdsetailsPsPrice'", TextView.class);
    target.tvOrderdsetailsYhPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_yh_price, "field 'tvOrderdsetailsYhPrice'", TextView.class);
    target.tvOrderdsetailsSfPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_sf_price, "field 'tvOrderdsetailsSfPrice'", TextView.class);
    target.tvOrderdsetailsPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_pay_price, "field 'tvOrderdsetailsPayPrice'", TextView.class);
    target.tvOrderdsetailsNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_name_phone, "field 'tvOrderdsetailsNamePhone'", TextView.class);
    target.tvOrderdsetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_address, "field 'tvOrderdsetailsAddress'", TextView.class);
    target.tvOrderdsetailsOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_ordernum, "field 'tvOrderdsetailsOrdernum'", TextView.class);
    target.tvOrderdsetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_time, "field 'tvOrderdsetailsTime'", TextView.class);
    target.tvOrderdsetailsPayway = Utils.findRequiredViewAsType(source, R.id.tv_orderdsetails_payway, "field 'tvOrderdsetailsPayway'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_orderdsetails_back, "field 'btnOrderdsetailsBack' and method 'onViewClicked'");
    target.btnOrderdsetailsBack = Utils.castView(view, R.id.btn_orderdsetails_back, "field 'btnOrderdsetailsBack'", RelativeLayout.class);
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's target, not this.target. unbind removes this listener, so it only
        // fires while the binding is live.
        target.onViewClicked();
      }
    });
    // The layout must hold a MyListView here, not a plain ListView, or the cast in the lookup
    // fails.
    target.lvOrderdseatilse = Utils.findRequiredViewAsType(source, R.id.lv_orderdseatilse, "field 'lvOrderdseatilse'", MyListView.class);
    target.orderdseatilseType1 = Utils.findRequiredViewAsType(source, R.id.orderdseatilse_type1, "field 'orderdseatilseType1'", TextView.class);
    target.orderdseatilseType2 = Utils.findRequiredViewAsType(source, R.id.orderdseatilse_type2, "field 'orderdseatilseType2'", TextView.class);
    target.orderdseatilseType3 = Utils.findRequiredViewAsType(source, R.id.orderdseatilse_type3, "field 'orderdseatilseType3'", TextView.class);
    target.tv_stores_name = Utils.findRequiredViewAsType(source, R.id.tv_stores_name, "field 'tv_stores_name'", TextView.class);
    target.tv_tv_stores_address = Utils.findRequiredViewAsType(source, R.id.tv_tv_stores_address, "field 'tv_tv_stores_address'", TextView.class);
    target.tv_tv_stores_photo = Utils.findRequiredViewAsType(source, R.id.tv_tv_stores_photo, "field 'tv_tv_stores_photo'", TextView.class);
    target.rl_deliveryman_name = Utils.findRequiredViewAsType(source, R.id.rl_deliveryman_name, "field 'rl_deliveryman_name'", RelativeLayout.class);
    target.tv_deliveryman_name = Utils.findRequiredViewAsType(source, R.id.tv_deliveryman_name, "field 'tv_deliveryman_name'", TextView.class);
    target.tv_pay_timeout = Utils.findRequiredViewAsType(source, R.id.tv_pay_timeout, "field 'tv_pay_timeout'", TextView.class);
    target.rl_deliveryman_phtoto = Utils.findRequiredViewAsType(source, R.id.rl_deliveryman_phtoto, "field 'rl_deliveryman_phtoto'", RelativeLayout.class);
    target.tv_deliveryman_phtoto = Utils.findRequiredViewAsType(source, R.id.tv_deliveryman_phtoto, "field 'tv_deliveryman_phtoto'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_num, "field 'tvRefundMoneyNum'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.layRefundInfo = Utils.findRequiredViewAsType(source, R.id.lay_refund_info, "field 'layRefundInfo'", LinearLayout.class);
    target.tvRefundReplyResult = Utils.findRequiredViewAsType(source, R.id.tv_refund_reply_result, "field 'tvRefundReplyResult'", TextView.class);
  }

  /**
   * Clears the binding. The local copy lets the method null this.target first, so a repeated call
   * fails fast and does not clear things twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind on the same binding throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity outlive its views without holding references to
    // them.
    target.imgOrderdsetailsType = null;
    target.tvOrderdsetailsType = null;
    target.tvOrderdsetailsSumPrice = null;
    target.tvOrderdsetailsPsPrice = null;
    target.tvOrderdsetailsYhPrice = null;
    target.tvOrderdsetailsSfPrice = null;
    target.tvOrderdsetailsPayPrice = null;
    target.tvOrderdsetailsNamePhone = null;
    target.tvOrderdsetailsAddress = null;
    target.tvOrderdsetailsOrdernum = null;
    target.tvOrderdsetailsTime = null;
    target.tvOrderdsetailsPayway = null;
    target.btnOrderdsetailsBack = null;
    target.lvOrderdseatilse = null;
    target.orderdseatilseType1 = null;
    target.orderdseatilseType2 = null;
    target.orderdseatilseType3 = null;
    target.tv_stores_name = null;
    target.tv_tv_stores_address = null;
    target.tv_tv_stores_photo = null;
    target.rl_deliveryman_name = null;
    target.tv_deliveryman_name = null;
    target.tv_pay_timeout = null;
    target.rl_deliveryman_phtoto = null;
    target.tv_deliveryman_phtoto = null;
    target.tvRefundReason = null;
    target.tvRefundMoneyNum = null;
    target.tvRefundTime = null;
    target.layRefundInfo = null;
    target.tvRefundReplyResult = null;

    // The listener lives on the view itself, so nulling the activity's field does not remove it.
    // It is cleared explicitly here, and then the saved reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
