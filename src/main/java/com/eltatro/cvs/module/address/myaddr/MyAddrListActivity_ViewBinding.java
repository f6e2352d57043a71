/*
 * ButterKnife binding for MyAddrListActivity. The constructor looks up the required add button and
 * state view, stores them in the activity's fields and sends debounced clicks on the add button to
 * onViewClicked. unbind clears those fields and the click listener, and it can run only once.
 */
package com.eltatro.cvs.module.address.myaddr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyAddrListActivity_ViewBinding implements Unbinder {
  private MyAddrListActivity target;

  private View btnAddView;

  @UiThread
  public MyAddrListActivity_ViewBinding(MyAddrListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view, and puts the description string into the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddrListActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.multiStateView = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
