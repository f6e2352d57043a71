/*
 * Wires RegisterActivity to its layout. Seven required views are copied into the activity's
 * fields, and the agreement box and the deal link each get a click listener. unbind clears the
 * fields and detaches both listeners. Calling unbind twice throws.
 */
package com.eltatro.cvs.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RegisterActivity's fields and routes clicks on the agreement box and the deal link to
 * target.onClick through DebouncingOnClickListener.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so that unbind can remove the listeners set here; the deal link has no field on the
   * activity, so this is its only reference.
   */
  private View agreementView;
  private View dealView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_phone, "field 'edRegisterPhone'", EditText.class);
    target.tvRegisterAuthcode = Utils.findRequiredViewAsType(source, R.id.tv_register_authcode, "field 'tvRegisterAuthcode'", TextView.class);
    target.edRegisterAuthcode = Utils.findRequiredViewAsType(source, R.id.ed_register_authcode, "field 'edRegisterAuthcode'", EditText.class);
    target.edRegisterPaw = Utils.findRequiredViewAsType(source, R.id.ed_register_paw, "field 'edRegisterPaw'", EditText.class);
    target.edRegisterPawtwo = Utils.findRequiredViewAsType(source, R.id.ed_register_pawtwo, "field 'edRegisterPawtwo'", EditText.class);
    target.tvRegisterButton = Utils.findRequiredViewAsType(source, R.id.tv_register_button, "field 'tvRegisterButton'", TextView.class);
    // Fetched once as a plain View, then cast, because the same view is both a bound field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.ctv_agreement, "field 'ctv_agreement' and method 'onClick'");
    target.ctv_agreement = Utils.castView(view, R.id.ctv_agreement, "field 'ctv_agreement'", CheckedTextView.class);
    agreementView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing the view to
    // target.onClick, which tells the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal, "method 'onClick'");
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edRegisterPhone = null;
    target.tvRegisterAuthcode = null;
    target.edRegisterAuthcode = null;
    target.edRegisterPaw = null;
    target.edRegisterPawtwo = null;
    target.tvRegisterButton = null;
    target.ctv_agreement = null;

    // Removing the listeners drops their references to target, so the views no longer reach the
    // activity after unbind.
    agreementView.setOnClickListener(null);
    agreementView = null;
    dealView.setOnClickListener(null);
    dealView = null;
  }
}
