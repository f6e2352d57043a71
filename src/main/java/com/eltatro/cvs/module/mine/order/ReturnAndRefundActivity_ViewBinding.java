/*
 * Connects the return-and-refund screen to its layout. It looks up eleven views by id and stores
 * them in the activity's fields. Four of them (back, reason row, type row, submit) also get click
 * listeners that forward to onViewClicked, which tells them apart by id. Those four are kept in
 * fields here so unbind can remove the listeners after nulling every activity field.
 */
package com.eltatro.cvs.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReturnAndRefundActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to refuse a second call.
     */
    private ReturnAndRefundActivity target;

    /**
     * The four clickable views are held only so unbind can detach their listeners.
     */
    private View viewReimburseBack;

    private View viewReimburseCause;

    private View viewReimburseType1;

    private View viewBtnTijiao;

    @UiThread
    public ReturnAndRefundActivity_ViewBinding(final ReturnAndRefundActivity target, View source) {
        this.target = target;

        View view;
        // For clickable views, one lookup serves both the field and the listener. findRequiredView
        // throws if the id is absent, and castView throws if the type differs.
        view = Utils.findRequiredView(source, R.id.reimburse_back, "field 'reimburseBack' and method 'onViewClicked'");
        target.reimburseBack = Utils.castView(view, R.id.reimburse_back, "field 'reimburseBack'", RelativeLayout.class);
        viewReimburseBack = view;
        // The debouncing listener drops a tap that arrives before an earlier click is dispatched,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edCause = Utils.findRequiredViewAsType(source, R.id.ed_cause, "field 'edCause'", EditText.class);
        view = Utils.findRequiredView(source, R.id.reimburse_cause, "field 'reimburseCause' and method 'onViewClicked'");
        target.reimburseCause = Utils.castView(view, R.id.reimburse_cause, "field 'reimburseCause'", RelativeLayout.class);
        viewReimburseCause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views need no listener, so they are fetched and typed in a single call that throws
        // if the view is missing.
        target.imageView22 = Utils.findRequiredViewAsType(source, R.id.imageView22, "field 'imageView22'", ImageView.class);
        target.edType1 = Utils.findRequiredViewAsType(source, R.id.ed_type1, "field 'edType1'", EditText.class);
        view = Utils.findRequiredView(source, R.id.reimburse_type1, "field 'reimburseType1' and method 'onViewClicked'");
        target.reimburseType1 = Utils.castView(view, R.id.reimburse_type1, "field 'reimburseType1'", RelativeLayout.class);
        viewReimburseType1 = view;
        // The type row's listener also goes to onViewClicked, where its id opens the refund-type
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onViewClicked'");
        target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "", TextView.class);
        viewBtnTijiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The amount field is bound without a listener; the activity controls its focusability
        // when a type is chosen.
        target.editMoneyNum = Utils.findRequiredViewAsType(source, R.id.edit_money_num, "field 'editMoneyNum'", EditText.class);
        target.reimburseMoney = Utils.findRequiredViewAsType(source, R.id.reimburse_money, "field 'reimburseMoney'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnAndRefundActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is cleared so the activity no longer holds the views.
        target.reimburseBack = null;
        target.edCause = null;
        target.reimburseCause = null;
        target.imageView22 = null;
        target.edType1 = null;
        target.reimburseType1 = null;
        target.editRemark = null;
        target.btnTijiao = null;
        target.editMoneyNum = null;
        target.reimburseMoney = null;
        target.tvTip = null;

        // Removing each listener drops the anonymous classes' references to the activity.
        viewReimburseBack.setOnClickListener(null);
        viewReimburseBack = null;
        viewReimburseCause.setOnClickListener(null);
        viewReimburseCause = null;
        viewReimburseType1.setOnClickListener(null);
        viewReimburseType1 = null;
        viewBtnTijiao.setOnClickListener(null);
        viewBtnTijiao = null;
    }
}
