/*
 * Binds the two logo views of WelcomeActivity1 from a layout and clears them again on unbind.
 */
package com.eltatro.cvs.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;

import butterknife.internal.Utils;

public class WelcomeActivity1_ViewBinding implements Unbinder {
  private WelcomeActivity1 target;

  @UiThread
  public WelcomeActivity1_ViewBinding(WelcomeActivity1 target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist; the quoted field name is used in
    // the error if it does not.
    target.imgLogo1 = Utils.findRequiredViewAsType(source, R.id.img_logo1, "field 'imgLogo1'", RatioImageView.class);
    target.imgLogo2 = Utils.findRequiredViewAsType(source, R.id.img_logo2, "field 'imgLogo2'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity1 target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo1 = null;
    target.imgLogo2 = null;
  }
}
