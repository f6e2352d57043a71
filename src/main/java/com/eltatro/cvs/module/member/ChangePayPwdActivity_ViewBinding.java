/*
 * Connects ChangePayPwdActivity to its layout. It finds the three password fields and the submit
 * view by id and stores them in the activity's fields. Submit clicks go through a debouncing
 * listener to onViewClicked. unbind clears everything and throws if called twice.
 */
package com.eltatro.cvs.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  private View viewSubmit;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name is used in that error.
    target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'editPasswordAgain'", EditText.class);
    // The submit view is found as a plain View first so the same reference can be stored in the
    // field, given the listener and kept in viewSubmit.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat clicks, which limits how often one burst of taps
    // can reach onViewClicked and its network request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPwdActivity target = this.target;
    // Setting target to null below makes a second call fail here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPassword = null;
    target.editPassword = null;
    target.editPasswordAgain = null;
    target.tvSubmit = null;

    // The listener refers to target, so it is removed to let the activity be released.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
