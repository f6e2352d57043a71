package com.eltatro.cvs.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import unnamed.a;
import unnamed.b;

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  private View viewSubmit;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.editOldPassword = b.a(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editPassword = b.a(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = b.a(source, R.id.edit_password_again, "field 'editPasswordAgain'", EditText.class);
    view = b.a(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = b.b(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // Held so unbind can detach the listener, which keeps a reference to the activity through
    // target.
    viewSubmit = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPwdActivity target = this.target;
    // Clearing this.target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldPassword = null;
    target.editPassword = null;
    target.editPasswordAgain = null;
    target.tvSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
