/*
 * Binds a CartFragment's views from its root view into the fragment's fields with ButterKnife
 * utilities, and sends clicks on the delete and pay text views to the fragment's onViewClicked
 * through debouncing listeners. unbind undoes this by nulling every bound field and removing both
 * listeners. It works once: a second call throws IllegalStateException.
 */
package com.eltatro.cvs.module.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltatro.cvs.R;

/**
 * 购物车
 */
public class CartFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the fragment's fields; null means the bindings were already
     * cleared.
     */
    private CartFragment boundFragment;

    /**
     * Kept so unbind can detach the click listener even after the fragment's tvToDelete field has
     * been nulled.
     */
    private View deleteClickView;

    private View payClickView;

    /**
     * Every lookup here is required, so the layout under source must hold all twelve ids with
     * matching view types, or binding fails with an exception.
     */
    @UiThread
    public CartFragment_ViewBinding(CartFragment target, View source) {
        boundFragment = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recycler_cart, "field 'recyclerCart'", RecyclerView.class);
        // Looked up untyped first because the one view both fills a field and gets a listener; the
        // description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_to_delete, "field 'tvToDelete' and method 'onViewClicked'");
        target.tvToDelete = Utils.castView(view, R.id.tv_to_delete, "field 'tvToDelete'", TextView.class);
        deleteClickView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ctvBvDeleteAll = Utils.findRequiredViewAsType(source, R.id.ctv_bv_delete_all, "field 'ctvBvDeleteAll'", CheckedTextView.class);
        target.bvToDelete = Utils.findRequiredViewAsType(source, R.id.bv_to_delete, "field 'bvToDelete'", ConstraintLayout.class);
        target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
        // The local variable is reused for the pay view; the delete view stays reachable through
        // deleteClickView.
        view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
        target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
        payClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ctvBvPayAll = Utils.findRequiredViewAsType(source, R.id.ctv_bv_pay_all, "field 'ctvBvPayAll'", CheckedTextView.class);
        target.bvToPay = Utils.findRequiredViewAsType(source, R.id.bv_to_pay, "field 'bvToPay'", ConstraintLayout.class);
        target.cartContentView = Utils.findRequiredViewAsType(source, R.id.cart_content_view, "field 'cartContentView'", ConstraintLayout.class);
        target.bvFrame = Utils.findRequiredViewAsType(source, R.id.bv_frame, "field 'bvFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartFragment target = boundFragment;
        // This guard is what makes a second unbind fail instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        boundFragment = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerCart = null;
        target.tvToDelete = null;
        target.ctvBvDeleteAll = null;
        target.bvToDelete = null;
        target.tvMoneySum = null;
        target.tvToPay = null;
        target.ctvBvPayAll = null;
        target.bvToPay = null;
        target.cartContentView = null;
        target.bvFrame = null;

        // Listeners are removed through the kept view references, because the fragment's own
        // fields were already set to null above.
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
