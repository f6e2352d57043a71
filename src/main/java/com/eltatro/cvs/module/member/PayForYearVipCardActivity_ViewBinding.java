/*
 * Wires PayForYearVipCardActivity's views for ButterKnife.bind. The constructor fills recyclerview
 * and tvSubmit from the source view and sends taps on the submit view to onViewClicked, and unbind
 * undoes all of this.
 */
package com.eltatro.cvs.module.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayForYearVipCardActivity_ViewBinding implements Unbinder {
    private PayForYearVipCardActivity target;
    private View submitView;

    @UiThread
    public PayForYearVipCardActivity_ViewBinding(final PayForYearVipCardActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw, naming the field, when the id is missing from the layout,
        // instead of leaving the field null.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // Taps go through DebouncingOnClickListener instead of calling onViewClicked directly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayForYearVipCardActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.tvSubmit = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        submitView.setOnClickListener((View.OnClickListener) null);
        submitView = null;
    }
}
