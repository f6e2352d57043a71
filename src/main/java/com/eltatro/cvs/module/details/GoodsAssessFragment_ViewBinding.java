/*
 * Connects a GoodsAssessFragment to views in an inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on three filter rows
 * to the fragment's onViewClicked. unbind reverses this by clearing the fields and click
 * listeners, and it can run only once.
 */
package com.eltatro.cvs.module.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoodsAssessFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private GoodsAssessFragment target;

  /**
   * These three row views are kept here so unbind can still detach their listeners after it has
   * nulled the fragment's own fields.
   */
  private View viewRelaAllEvaluate;

  private View viewRelaHaveimgEvaluate;

  private View viewRelaGoodrepuEvaluate;

  @UiThread
  public GoodsAssessFragment_ViewBinding(final GoodsAssessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rela_all_evaluate, "field 'relaAllEvaluate' and method 'onViewClicked'");
    target.relaAllEvaluate = Utils.castView(view, R.id.rela_all_evaluate, "field 'relaAllEvaluate'", RelativeLayout.class);
    viewRelaAllEvaluate = view;
    // The debouncing listener drops rapid repeat clicks. All three rows share onViewClicked and
    // pass the clicked view, so the fragment can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_haveimg_evaluate, "field 'relaHaveimgEvaluate' and method 'onViewClicked'");
    target.relaHaveimgEvaluate = Utils.castView(view, R.id.rela_haveimg_evaluate, "field 'relaHaveimgEvaluate'", RelativeLayout.class);
    viewRelaHaveimgEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_goodrepu_evaluate, "field 'relaGoodrepuEvaluate' and method 'onViewClicked'");
    target.relaGoodrepuEvaluate = Utils.castView(view, R.id.rela_goodrepu_evaluate, "field 'relaGoodrepuEvaluate'", RelativeLayout.class);
    viewRelaGoodrepuEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so each is found and cast in one step.
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'lvEvaluate'", ListView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvHaveimg = Utils.findRequiredViewAsType(source, R.id.tv_haveimg, "field 'tvHaveimg'", TextView.class);
    target.tvGoodrepu = Utils.findRequiredViewAsType(source, R.id.tv_goodrepu, "field 'tvGoodrepu'", TextView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAssessFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaAllEvaluate = null;
    target.relaHaveimgEvaluate = null;
    target.relaGoodrepuEvaluate = null;
    target.lvEvaluate = null;
    target.tvAll = null;
    target.tvHaveimg = null;
    target.tvGoodrepu = null;
    target.multiStateView = null;

    // Clearing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the fragment.
    viewRelaAllEvaluate.setOnClickListener(null);
    viewRelaAllEvaluate = null;
    viewRelaHaveimgEvaluate.setOnClickListener(null);
    viewRelaHaveimgEvaluate = null;
    viewRelaGoodrepuEvaluate.setOnClickListener(null);
    viewRelaGoodrepuEvaluate = null;
  }
}
