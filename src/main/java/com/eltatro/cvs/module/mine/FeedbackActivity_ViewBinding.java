/*
 * Connects FeedbackActivity's three annotated fields and its onClick handler to the views under a
 * given root. The submit button is both a field and a click target, while the back view only
 * forwards clicks. Both listeners are debouncing and pass the clicked view to onClick, which
 * switches on its id. unbind clears the fields and listeners exactly once and throws
 * IllegalStateException if called again.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewBtnFeedback;

  private View viewFeedBack;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedbackText = Utils.findRequiredViewAsType(source, R.id.et_feedback_text, "field 'etFeedbackText'", EditText.class);
    target.edFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.ed_feedback_phone, "field 'edFeedbackPhone'", EditText.class);
    // The button is found once as a plain view for its listener. The second lookup runs on that
    // view itself, which matches its own id, to get the typed field.
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onClick'");
    target.btnFeedback = Utils.findRequiredViewAsType(view, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
    viewBtnFeedback = view;
    // Debounced, so a fast double tap submits feedback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedbackText = null;
    target.edFeedbackPhone = null;
    target.btnFeedback = null;

    // Listeners are detached so the views no longer reference the activity.
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
  }
}
