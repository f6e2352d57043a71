/*
 * Wires EvaluateActivity's views: the constructor looks up the required recycler view and makes
 * the submit button call onViewClicked, and unbind clears both references and the listener.
 */
package com.eltatro.cvs.module.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    private View viewSubmit;

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerEvaluate = Utils.findRequiredViewAsType(source, R.id.recycler_evaluate, "field 'recyclerEvaluate'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        // Submit clicks pass through DebouncingOnClickListener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerEvaluate = null;

        // Clearing the listener stops the button from still holding a reference to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
