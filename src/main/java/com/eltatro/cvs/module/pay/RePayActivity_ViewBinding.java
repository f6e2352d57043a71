/*
 * Connects RePayActivity to its layout. The pay button is stored in btnPay and its clicks are sent
 * to onViewClicked, while the recycler view is only assigned to its field. unbind clears both
 * fields and the button's listener, and it can run only once; a second call throws. The fields are
 * written directly from this class, so they cannot be private in the activity.
 */
package com.eltatro.cvs.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RePayActivity_ViewBinding implements Unbinder {
  private RePayActivity target;

  private View payButtonView;

  @UiThread
  public RePayActivity_ViewBinding(final RePayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.findRequiredViewAsType(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    // Kept so that unbind can remove the listener from the same button.
    payButtonView = view;
    // Pay button clicks reach onViewClicked through DebouncingOnClickListener.doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // Looked up from the root view source, because the list is a separate view from the button.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPay = null;
    target.recyclerview = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
