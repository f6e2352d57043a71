/*
 * Binds CreateBillActivity's views. The constructor looks up three required views into the
 * activity's fields and routes taps on tv_to_pay to its onClick. unbind clears those fields and
 * the click listener, and a second call throws.
 */
package com.eltatro.cvs.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateBillActivity_ViewBinding implements Unbinder {
  private CreateBillActivity target;

  private View toPayView;

  @UiThread
  public CreateBillActivity_ViewBinding(final CreateBillActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerBill = Utils.findRequiredViewAsType(source, R.id.recycler_bill, "field 'recyclerBill'", RecyclerView.class);
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    target.tvMoneyCut = Utils.findRequiredViewAsType(source, R.id.tv_money_cut, "field 'tvMoneyCut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onClick'");
    toPayView = view;
    // Butter Knife's debouncing listener ignores repeat taps that arrive before the next frame, so
    // a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBillActivity target = this.target;
    // target is set to null right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBill = null;
    target.tvMoneySum = null;
    target.tvMoneyCut = null;

    toPayView.setOnClickListener(null);
    toPayView = null;
  }
}
