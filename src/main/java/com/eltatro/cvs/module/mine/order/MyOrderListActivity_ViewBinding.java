/*
 * Looks up MyOrderListActivity's tab layout and view pager by id in the given root view and
 * assigns them to its fields; findRequiredViewAsType fails if either view is absent or of another
 * type. unbind nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.eltatro.cvs.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.Utils;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  @UiThread
  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    target.tl_tab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tl_tab'", TabLayout.class);
    target.my_order_viewPager = Utils.findRequiredViewAsType(source, R.id.my_order_viewPager, "field 'my_order_viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat unbind hit the check above.
    this.target = null;

    target.tl_tab = null;
    target.my_order_viewPager = null;
  }
}
