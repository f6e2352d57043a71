/*
 * Wires a HomeFragment to its inflated views: the constructor looks up three required views by id
 * and stores them in the fragment's fields. It then routes clicks on the toolbar title area and on
 * the right toolbar image to the fragment's onClick. The two clickable views are kept here so
 * unbind can detach their listeners, and a second unbind call throws.
 */
package com.eltatro.cvs.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.liaoinstan.springview.widget.SpringView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can clear this view's click listener; the fragment has no field of its own
   * for it.
   */
  private View llayToolbarTitleView;

  private View toolbarRightImgView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mSpringView'", SpringView.class);
    // Both click targets share one onClick, so the fragment tells them apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.llay_toolbar_title, "method 'onClick'");
    llayToolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "method 'onClick'");
    toolbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerView = null;
    target.mSpringView = null;

    llayToolbarTitleView.setOnClickListener(null);
    llayToolbarTitleView = null;
    toolbarRightImgView.setOnClickListener(null);
    toolbarRightImgView = null;
  }
}
