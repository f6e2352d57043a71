/*
 * Connects the member-card form's views to the activity's fields when constructed, and gives the
 * submit view a debounced listener that calls onViewClicked. unbind then clears those fields and
 * the listener. The target reference doubles as the guard against a second unbind.
 */
package com.eltatro.cvs.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the form's fields and routes submit taps to onViewClicked. The send-code button gets its
 * listener from the screen's phone watcher, not from here.
 */
public class RegisterMemberCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind clears it and checks it to catch
   * repeated calls.
   */
  private RegisterMemberCardActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewSubmit;

  @UiThread
  public RegisterMemberCardActivity_ViewBinding(final RegisterMemberCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editPass = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'editPass'", EditText.class);
    target.editPassAgain = Utils.findRequiredViewAsType(source, R.id.edit_pass_again, "field 'editPassAgain'", EditText.class);
    target.editRecommendPerson = Utils.findRequiredViewAsType(source, R.id.edit_recommend_person, "field 'editRecommendPerson'", EditText.class);
    target.tvSendAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_send_authcode, "field 'tvSendAuthcode'", TextView.class);
    target.llRecommendPerson = Utils.findRequiredViewAsType(source, R.id.ll_recommend_person, "field 'llRecommendPerson'", LinearLayout.class);
    // Looked up as a plain View first because the same view gets both a field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener drops further taps that come right after one, so a double
    // tap submits once.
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
    RegisterMemberCardActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard holds even if a later step throws.
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.editCode = null;
    target.editPass = null;
    target.editPassAgain = null;
    target.editRecommendPerson = null;
    target.tvSendAuthcode = null;
    target.llRecommendPerson = null;
    target.tvSubmit = null;

    // Removing the listener stops the view from keeping the activity reachable after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
