/*
 * Fills FindPasswordActivity's six @BindView fields from the inflated layout and clears them again
 * on unbind. No click listeners are attached here, because the activity sets its own inside its
 * text watcher.
 */
package com.eltatro.cvs.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.Utils;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // mismatched layout shows up at bind time rather than later.
    target.btnFindpwdAuthcode = Utils.findRequiredViewAsType(source, R.id.btn_findpwd_authcode, "field 'btnFindpwdAuthcode'", TextView.class);
    target.edFindpwdPhone = Utils.findRequiredViewAsType(source, R.id.ed_findpwd_phone, "field 'edFindpwdPhone'", EditText.class);
    target.edFindpwdAuthcode = Utils.findRequiredViewAsType(source, R.id.ed_findpwd_authcode, "field 'edFindpwdAuthcode'", EditText.class);
    target.edFindpwdNewpwd = Utils.findRequiredViewAsType(source, R.id.ed_findpwd_newpwd, "field 'edFindpwdNewpwd'", EditText.class);
    target.edFindpwdNewtwopwd = Utils.findRequiredViewAsType(source, R.id.ed_findpwd_newtwopwd, "field 'edFindpwdNewtwopwd'", EditText.class);
    target.tvFindpwdButton = Utils.findRequiredViewAsType(source, R.id.tv_findpwd_button, "field 'tvFindpwdButton'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFindpwdAuthcode = null;
    target.edFindpwdPhone = null;
    target.edFindpwdAuthcode = null;
    target.edFindpwdNewpwd = null;
    target.edFindpwdNewtwopwd = null;
    target.tvFindpwdButton = null;
  }
}
