/*
 * Connects the refund screen to its layout. Three clickable views (back, reason row, submit) are
 * found, cast into the activity's fields and given listeners that call onViewClicked, which tells
 * them apart by view id. The reason, remark and amount inputs are looked up as plain fields.
 * References to the clickable views are kept here so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.eltatro.cvs.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefundActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks it to refuse a second call.
     */
    private RefundActivity target;

    /**
     * These three references exist only so unbind can remove the click listeners.
     */
    private View viewReimburseBack;

    private View viewReimburseCause;

    private View viewBtnTijiao;

    @UiThread
    public RefundActivity_ViewBinding(final RefundActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView lets one lookup serve both the field and the
        // listener. Either call throws if the id is missing or the view has another type.
        view = Utils.findRequiredView(source, R.id.reimburse_back, "field 'reimburseBack' and method 'onViewClicked'");
        target.reimburseBack = Utils.castView(view, R.id.reimburse_back, "field 'reimburseBack'", RelativeLayout.class);
        viewReimburseBack = view;
        // Debounced, so a rapid second tap is dropped rather than calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text inputs have no listener, so they are fetched and typed in a single call.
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
        target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'btnTijiao' and method 'onViewClicked'");
        target.btnTijiao = Utils.castView(view, R.id.btn_tijiao, "", TextView.class);
        viewBtnTijiao = view;
        // The submit button forwards to onViewClicked like the other two, so one switch handles
        // every click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editMoneyNum = Utils.findRequiredViewAsType(source, R.id.edit_money_num, "field 'editMoneyNum'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundActivity target = this.target;
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references.
        target.reimburseBack = null;
        target.edCause = null;
        target.reimburseCause = null;
        target.editRemark = null;
        target.btnTijiao = null;
        target.editMoneyNum = null;

        // Clearing the listeners drops their references to the activity.
        viewReimburseBack.setOnClickListener(null);
        viewReimburseBack = null;
        viewReimburseCause.setOnClickListener(null);
        viewReimburseCause = null;
        viewBtnTijiao.setOnClickListener(null);
        viewBtnTijiao = null;
    }
}
