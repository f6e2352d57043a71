/*
 * Connects UserMessageActivity's layout to its fields and click handler. The constructor fills the
 * activity's five view fields from source, checking each view's type, and sends clicks from five
 * views (save button, back arrow, and the avatar, sex and age rows) to onViewClicked through
 * debouncing listeners. Each clickable view is also kept in a private field so unbind can remove
 * its listener. unbind is meant to run once; it clears the activity's view fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.eltatro.cvs.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.eltatro.cvs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserMessageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks bindings that were already released.
     */
    private UserMessageActivity target;

    /**
     * Kept only for unbind, which must reach each clickable view to remove its listener.
     */
    private View viewUserBtn;
    private View viewUserBack;
    private View viewTouxiang;
    private View viewXingbie;
    private View viewNianling;

    @UiThread
    public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
        this.target = target;

        View view;
        // Each of these fails with an exception if the id is missing or the view has another type;
        // the string names the field in that message.
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'editUserName'", EditText.class);
        target.tvUserXingbie = Utils.findRequiredViewAsType(source, R.id.tv_user_xingbie, "field 'tvUserXingbie'", TextView.class);
        target.tvUserNianling = Utils.findRequiredViewAsType(source, R.id.tv_user_nianling, "field 'tvUserNianling'", TextView.class);
        // The save button is both a field and a click target, so the view is found once, cast to
        // TextView for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_user_btn, "field 'tvUserBtn' and method 'onViewClicked'");
        target.tvUserBtn = Utils.castView(view, R.id.tv_user_btn, "field 'tvUserBtn'", TextView.class);
        viewUserBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow and the three rows are click-only; onViewClicked tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.iv_user_back, "method 'onViewClicked'");
        viewUserBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_usermessage_touxiang, "method 'onViewClicked'");
        viewTouxiang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_usermessage_xingbie, "method 'onViewClicked'");
        viewXingbie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_usermessage_nianling, "method 'onViewClicked'");
        viewNianling = view;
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
        UserMessageActivity target = this.target;
        // Stops a repeated unbind before it reaches the view fields, which the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgUser = null;
        target.editUserName = null;
        target.tvUserXingbie = null;
        target.tvUserNianling = null;
        // Clearing the activity's fields means code that runs after unbind sees null views.
        target.tvUserBtn = null;

        // Removing each listener drops the anonymous listener that holds target, so later clicks
        // no longer reach the activity.
        viewUserBtn.setOnClickListener(null);
        viewUserBtn = null;
        viewUserBack.setOnClickListener(null);
        viewUserBack = null;
        viewTouxiang.setOnClickListener(null);
        viewTouxiang = null;
        viewXingbie.setOnClickListener(null);
        viewXingbie = null;
        viewNianling.setOnClickListener(null);
        viewNianling = null;
    }

}
