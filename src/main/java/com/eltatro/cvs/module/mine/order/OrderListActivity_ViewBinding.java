/*
 * Connects an order-list activity to its layout. The constructor looks up five required views
 * inside source by id and stores them directly in the activity's fields. It then attaches a click
 * listener to the back button that forwards to the activity's onClick. That button is also kept
 * here, so unbind can detach its listener. unbind may run only once: it nulls the activity's view
 * fields and removes the listener.
 */
package com.eltatro.cvs.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.liaoinstan.springview.widget.SpringView;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets this to null to mark the binding as
     * cleared.
     */
    private OrderListActivity target;

    private View viewBtnOrderBack;

    @UiThread
    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, and
        // the quoted field name appears in the error message.
        target.ll_my_order_list = Utils.findRequiredViewAsType(source, R.id.ll_my_order_list, "field 'll_my_order_list'", LinearLayout.class);
        target.rela_order_nogoods = Utils.findRequiredViewAsType(source, R.id.rela_order_nogoods, "field 'rela_order_nogoods'", RelativeLayout.class);
        target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.singleTab_scrollIndicatorView, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'listView'", ListView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mSpringView'", SpringView.class);
        view = Utils.findRequiredView(source, R.id.btn_order_back, "method 'onClick'");
        // Kept only so unbind can reach the button again and remove its listener.
        viewBtnOrderBack = view;
        // The debouncing listener drops a tap that arrives before an earlier click has been
        // dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_my_order_list = null;
        target.rela_order_nogoods = null;
        target.scrollIndicatorView = null;
        target.listView = null;
        target.mSpringView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewBtnOrderBack.setOnClickListener(null);
        viewBtnOrderBack = null;
    }
}
