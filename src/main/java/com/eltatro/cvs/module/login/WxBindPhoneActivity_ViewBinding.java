/*
 * Copies six required views of WxBindPhoneActivity from the source view into its fields and nulls
 * them on unbind. No listeners are set here; the activity attaches its own in initViews. The
 * constructor throws if any id is missing or its view has another type. unbind throws if the
 * bindings were already cleared.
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

public class WxBindPhoneActivity_ViewBinding implements Unbinder {
  private WxBindPhoneActivity target;

  @UiThread
  public WxBindPhoneActivity_ViewBinding(WxBindPhoneActivity target, View source) {
    this.target = target;

    target.tvPhoneloginAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_authcode, "field 'tvPhoneloginAuthcode'", TextView.class);
    target.edPhoneloginPhone = Utils.findRequiredViewAsType(source, R.id.ed_phonelogin_phone, "field 'edPhoneloginPhone'", EditText.class);
    target.edPhoneloginAuthcode = Utils.findRequiredViewAsType(source, R.id.ed_phonelogin_authcode, "field 'edPhoneloginAuthcode'", EditText.class);
    target.ed_register_paw = Utils.findRequiredViewAsType(source, R.id.ed_register_paw, "field 'ed_register_paw'", EditText.class);
    target.ed_register_pawtwo = Utils.findRequiredViewAsType(source, R.id.ed_register_pawtwo, "field 'ed_register_pawtwo'", EditText.class);
    target.tvPhoneloginButtom = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_buttom, "field 'tvPhoneloginButtom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the lines below clear the activity's fields after this.target is nulled,
    // which marks the binding as spent.
    WxBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneloginAuthcode = null;
    target.edPhoneloginPhone = null;
    target.edPhoneloginAuthcode = null;
    target.ed_register_paw = null;
    target.ed_register_pawtwo = null;
    target.tvPhoneloginButtom = null;
  }
}
