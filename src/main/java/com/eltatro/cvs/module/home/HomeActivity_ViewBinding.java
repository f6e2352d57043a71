/*
 * Binds HomeActivity's bottom bar and content container from the inflated view and clears both on
 * unbind.
 */
package com.eltatro.cvs.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.roughike.bottombar.BottomBar;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Both lookups throw if the layout lacks the id or the view has another type. The quoted
        // name appears only in that error.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields are nulled, so code that runs after unbind and touches them gets a
        // NullPointerException.
        target.bottomBar = null;
        target.contentView = null;
    }
}
