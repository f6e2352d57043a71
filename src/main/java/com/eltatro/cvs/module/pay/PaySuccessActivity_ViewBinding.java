/*
 * Connects PaySuccessActivity to its layout. The constructor finds the tv_to_order view, stores it
 * in the activity's tvToOrder field and sends its clicks to onViewClicked, and unbind undoes all
 * three steps. The ButterKnife findRequired helpers throw when the id is not in the layout, so a
 * missing view fails at bind time rather than on first use.
 */
package com.eltatro.cvs.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View toOrderView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_order, "field 'tvToOrder' and method 'onViewClicked'");
    target.tvToOrder = Utils.findRequiredViewAsType(view, R.id.tv_to_order, "field 'tvToOrder'", TextView.class);
    toOrderView = view;
    // Clicks reach the activity through DebouncingOnClickListener.doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToOrder = null;

    toOrderView.setOnClickListener(null);
    toOrderView = null;
  }
}
