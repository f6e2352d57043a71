/*
 * Connects the views of SettingActivity's layout to the activity. The constructor looks up each
 * view in source by id, stores the exit button and the version text view into the activity's
 * fields, and sends clicks from eight views to target.onViewClicked through ButterKnife's
 * debouncing listeners. Each clickable view is also kept in a private field so unbind can detach
 * its listener later. unbind is meant to run once after construction; it clears the activity's
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here is how unbind detects that
     * the bindings were already released.
     */
    private SettingActivity target;

    /**
     * These fields are kept only so unbind can remove each click listener; none of them is handed
     * to the activity except the exit button, which also goes into target.btnExit.
     */
    private View viewBtnExit;
    private View viewSettingBack;
    private View viewSettingAccount;
    private View viewSettingTerms;
    private View viewSettingHelp;
    private View viewSettingFeedback;
    private View viewSettingVersions;
    private View viewSettingUs;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message that findRequiredView raises
        // when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
        // The exit button needs both a typed field and a click handler, so the view found once is
        // reused: castView checks that it is a Button and stores it.
        target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
        viewBtnExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The version text is only a field with no click handler, so it needs no private view
        // reference for unbind.
        target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
        // The back view and the rows below are bound for clicks only; they share the single
        // onViewClicked handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
        viewSettingBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_account, "method 'onViewClicked'");
        viewSettingAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_terms, "method 'onViewClicked'");
        viewSettingTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_help, "method 'onViewClicked'");
        viewSettingHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_feedback, "method 'onViewClicked'");
        viewSettingFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_versions, "method 'onViewClicked'");
        viewSettingVersions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_setting_us, "method 'onViewClicked'");
        viewSettingUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the already-nulled view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining steps so that any later call fails at the guard above.
        this.target = null;

        target.btnExit = null;
        target.tvVersions = null;

        // Removing each listener drops the anonymous listener that refers to target, so the views
        // no longer call into the activity.
        viewBtnExit.setOnClickListener(null);
        viewBtnExit = null;
        viewSettingBack.setOnClickListener(null);
        viewSettingBack = null;
        viewSettingAccount.setOnClickListener(null);
        viewSettingAccount = null;
        viewSettingTerms.setOnClickListener(null);
        viewSettingTerms = null;
        viewSettingHelp.setOnClickListener(null);
        viewSettingHelp = null;
        viewSettingFeedback.setOnClickListener(null);
        viewSettingFeedback = null;
        viewSettingVersions.setOnClickListener(null);
        viewSettingVersions = null;
        viewSettingUs.setOnClickListener(null);
        viewSettingUs = null;
    }

}
