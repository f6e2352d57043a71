/*
 * Connects CollectGoodsActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up each id, assigns the typed view to its matching field, and
 * attaches debouncing listeners to the back, delete-invalid and delete views, each forwarding the
 * clicked view to onViewClicked. unbind reverses this once: it nulls the activity's fields,
 * removes the three listeners and drops its own references, and any later call throws
 * IllegalStateException.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CollectGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private CollectGoodsActivity target;

  /**
   * The views that carry listeners are kept so that unbind can detach those listeners.
   */
  private View viewDeleteInvalid;

  private View viewDelete;

  private View viewCollectBack;

  @UiThread
  public CollectGoodsActivity_ViewBinding(final CollectGoodsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup fail, and the quoted field
    // description names the culprit in the error.
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.relaSelect = Utils.findRequiredViewAsType(source, R.id.rela_select, "field 'relaSelect'", RelativeLayout.class);
    target.tvQuanxuan = Utils.findRequiredViewAsType(source, R.id.tv_quanxuan, "field 'tvQuanxuan'", TextView.class);
    target.tvQuxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.relaYouhuo = Utils.findRequiredViewAsType(source, R.id.rela_youhuo, "field 'relaYouhuo'", TextView.class);
    target.relaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'relaBottom'", LinearLayout.class);
    target.haveGoods = Utils.findRequiredViewAsType(source, R.id.have_goods, "field 'haveGoods'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_delete_invalid, "method 'onViewClicked'");
    viewDeleteInvalid = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_back, "method 'onViewClicked'");
    viewCollectBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectGoodsActivity target = this.target;
    // A second unbind fails loudly instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaTitle = null;
    target.relaSelect = null;
    target.tvQuanxuan = null;
    target.tvQuxiao = null;
    target.tvGoodsNum = null;
    target.relaYouhuo = null;
    target.relaBottom = null;
    target.haveGoods = null;

    // Removing the listeners cuts the views' references back to the activity through these
    // anonymous classes.
    viewDeleteInvalid.setOnClickListener(null);
    viewDeleteInvalid = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCollectBack.setOnClickListener(null);
    viewCollectBack = null;
  }
}
