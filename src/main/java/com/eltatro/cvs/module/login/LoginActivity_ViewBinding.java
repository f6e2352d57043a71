/*
 * Connects LoginActivity to its layout. Four clickable views are each found once, cast into the
 * activity's field and given a debounced listener, and two edit fields are looked up by type. The
 * clickable views are also kept in this object's own fields so unbind can remove their listeners
 * after clearing the activity's references; a second unbind call throws.
 */
package com.eltatro.cvs.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds LoginActivity's fields and sends clicks on four views to onViewClicked through
 * DebouncingOnClickListener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These four fields exist only so unbind can detach listeners; the activity's own fields are
   * nulled separately.
   */
  private View tvLoginFindpwdView;

  private View tvLoginRapidloginView;

  private View tvLoninButtomView;

  private View imgLoginWxView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the description names both, so a
    // missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.tv_login_findpwd, "field 'tvLoginFindpwd' and method 'onViewClicked'");
    target.tvLoginFindpwd = Utils.castView(view, R.id.tv_login_findpwd, "field 'tvLoginFindpwd'", TextView.class);
    tvLoginFindpwdView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // one just handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_rapidlogin, "field 'tvLoginRapidlogin' and method 'onViewClicked'");
    target.tvLoginRapidlogin = Utils.castView(view, R.id.tv_login_rapidlogin, "field 'tvLoginRapidlogin'", TextView.class);
    tvLoginRapidloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If the activity's text watcher later sets a listener on this view, that listener replaces
    // the debounced one installed here.
    view = Utils.findRequiredView(source, R.id.tv_lonin_buttom, "field 'tvLoninButtom' and method 'onViewClicked'");
    target.tvLoninButtom = Utils.castView(view, R.id.tv_lonin_buttom, "field 'tvLoninButtom'", TextView.class);
    tvLoninButtomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_wx, "field 'imgLoginWx' and method 'onViewClicked'");
    target.imgLoginWx = Utils.castView(view, R.id.img_login_wx, "field 'imgLoginWx'", ImageView.class);
    imgLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit fields have no click bindings, so they need no extra field here and no listener
    // cleanup.
    target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
    target.edLoginPassword = Utils.findRequiredViewAsType(source, R.id.ed_login_password, "field 'edLoginPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginFindpwd = null;
    target.tvLoginRapidlogin = null;
    target.tvLoninButtom = null;
    target.imgLoginWx = null;
    target.edLoginPhone = null;
    target.edLoginPassword = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds through the captured target.
    tvLoginFindpwdView.setOnClickListener(null);
    tvLoginFindpwdView = null;
    tvLoginRapidloginView.setOnClickListener(null);
    tvLoginRapidloginView = null;
    tvLoninButtomView.setOnClickListener(null);
    tvLoninButtomView = null;
    imgLoginWxView.setOnClickListener(null);
    imgLoginWxView = null;
  }
}
