/*
 * Connects BindMemberPhoneActivity to its layout by looking up each bound view by id in the given
 * source view and storing it in the activity's fields. Clicks on the register-new-member view go
 * through a DebouncingOnClickListener to onViewClicked. unbind reverses all of this, and a second
 * call throws.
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

public class BindMemberPhoneActivity_ViewBinding implements Unbinder {
  private BindMemberPhoneActivity target;

  private View viewToRegisterNewMember;

  @UiThread
  public BindMemberPhoneActivity_ViewBinding(final BindMemberPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type. The string names the field in that error message.
    target.tvSendAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_authcode, "field 'tvSendAuthcode'", TextView.class);
    target.editMemberPhone = Utils.findRequiredViewAsType(source, R.id.ed_member_phone, "field 'editMemberPhone'", EditText.class);
    target.editAuthcode = Utils.findRequiredViewAsType(source, R.id.ed_phonelogin_authcode, "field 'editAuthcode'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_buttom, "field 'tvSubmit'", TextView.class);
    // This view is kept in its own field as well as the activity's field, so unbind can still
    // remove its listener after the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_to_register_new_member, "field 'tvToRegisterNewMember' and method 'onViewClicked'");
    target.tvToRegisterNewMember = Utils.castView(view, R.id.tv_to_register_new_member, "field 'tvToRegisterNewMember'", TextView.class);
    viewToRegisterNewMember = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // leads to a single onViewClicked and a single finish.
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
    BindMemberPhoneActivity target = this.target;
    // target is nulled before the views are released, so any second unbind call fails here instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendAuthcode = null;
    target.editMemberPhone = null;
    target.editAuthcode = null;
    target.tvSubmit = null;
    target.tvToRegisterNewMember = null;

    // The listener holds a reference to target, so removing it from the view releases the
    // activity.
    viewToRegisterNewMember.setOnClickListener(null);
    viewToRegisterNewMember = null;
  }
}
