/*
 * Connects HelpWebActivity's WebView and title fields to the views under a given root and makes
 * the back view call onViewClicked through a debouncing listener. unbind runs once: it nulls both
 * fields, removes the listener and releases the target, and a repeat call throws
 * IllegalStateException.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelpWebActivity_ViewBinding implements Unbinder {
  private HelpWebActivity target;

  private View viewHelpBack;

  @UiThread
  public HelpWebActivity_ViewBinding(final HelpWebActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups require the view to exist with the stated type; otherwise binding fails, naming
    // the field.
    target.webHelp = Utils.findRequiredViewAsType(source, R.id.web_help, "field 'webHelp'", WebView.class);
    target.tvHelpweb = Utils.findRequiredViewAsType(source, R.id.tv_helpweb, "field 'tvHelpweb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_back, "method 'onViewClicked'");
    viewHelpBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpWebActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webHelp = null;
    target.tvHelpweb = null;

    viewHelpBack.setOnClickListener(null);
    viewHelpBack = null;
  }
}
