/*
 * Binds GoodDetailsActivity's annotated view fields to views under a source root and forwards
 * clicks from six views to its onClick; unbind reverses both steps, and it can run only once.
 */
package com.eltatro.cvs.module.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoodDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds null and throws.
     */
    private GoodDetailsActivity target;

    /**
     * These six views are kept only so unbind can remove their click listeners.
     */
    private View view2131558823;
    private View view2131558614;
    private View view2131559181;
    private View view2131558680;
    private View view2131559199;
    private View view2131558681;

    @UiThread
    public GoodDetailsActivity_ViewBinding(final GoodDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvXaingqing = Utils.findRequiredViewAsType(source, R.id.tv_xaingqing, "field 'tvXaingqing'", TextView.class);
        target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.dsetailsNum = Utils.findRequiredViewAsType(source, R.id.dsetails_num, "field 'dsetailsNum'", TextView.class);
        // rlay_collect is both a field and a click target, so it is looked up once, cast for the
        // field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.rlay_collect, "field 'rlayCollect' and method 'onClick'");
        target.rlayCollect = Utils.castView(view, R.id.rlay_collect, "field 'rlayCollect'", RelativeLayout.class);
        view2131558823 = view;
        // The debouncing listener drops quick repeat clicks before it forwards a click to the
        // activity's single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_cart, "field 'rlayCart' and method 'onClick'");
        target.rlayCart = Utils.castView(view, R.id.rlay_cart, "field 'rlayCart'", RelativeLayout.class);
        view2131558614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // These two views are fields only and get no listener.
        target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", CheckedTextView.class);
        target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tvRedDot'", TextView.class);
        // The back, subtract, add-to-cart and add-quantity views get listeners only and have no
        // fields.
        view = Utils.findRequiredView(source, R.id.img_goodsdsetils_back, "method 'onClick'");
        view2131559181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.dsetails_subtract_num, "method 'onClick'");
        view2131558680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_add, "method 'onClick'");
        view2131559199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.dsetails_add_num, "method 'onClick'");
        view2131558681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, setCartBadge's null check makes it skip the badge.
        target.tvXaingqing = null;
        target.pingjia = null;
        target.tvName = null;
        target.dsetailsNum = null;
        target.rlayCollect = null;
        target.rlayCart = null;
        target.imgCollect = null;
        target.tvRedDot = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous classes.
        view2131558823.setOnClickListener(null);
        view2131558823 = null;
        view2131558614.setOnClickListener(null);
        view2131558614 = null;
        view2131559181.setOnClickListener(null);
        view2131559181 = null;
        view2131558680.setOnClickListener(null);
        view2131558680 = null;
        view2131559199.setOnClickListener(null);
        view2131559199 = null;
        view2131558681.setOnClickListener(null);
        view2131558681 = null;
    }
}
