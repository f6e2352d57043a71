/*
 * Finds four required views of a PhoneLoginActivity inside a source view and stores them in the
 * activity's fields, and clears those fields again on unbind. The constructor runs on the UI
 * thread once the layout exists. Each lookup throws if its id is missing or the view has another
 * type. No click listeners are set here, so unbind only nulls fields.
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

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null value here is how a repeated unbind is detected.
   */
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    target.tvPhoneloginAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_authcode, "field 'tvPhoneloginAuthcode'", TextView.class);
    target.edPhoneloginPhone = Utils.findRequiredViewAsType(source, R.id.ed_phonelogin_phone, "field 'edPhoneloginPhone'", EditText.class);
    target.edPhoneloginAuthcode = Utils.findRequiredViewAsType(source, R.id.ed_phonelogin_authcode, "field 'edPhoneloginAuthcode'", EditText.class);
    target.tvPhoneloginButtom = Utils.findRequiredViewAsType(source, R.id.tv_phonelogin_buttom, "field 'tvPhoneloginButtom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind finds target null and throws instead of nulling the activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneloginAuthcode = null;
    target.edPhoneloginPhone = null;
    target.edPhoneloginAuthcode = null;
    target.tvPhoneloginButtom = null;
  }
}
