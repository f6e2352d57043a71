/*
 * Binds GuideActivity's pager field from the inflated view and clears it again on unbind.
 */
package com.eltatro.cvs.module.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.eltatro.cvs.R;
import com.tmall.ultraviewpager.UltraViewPager;

import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // This throws if the layout has no view with this id or its type differs. The quoted field
        // name is only used in that error.
        target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ultraViewpager = null;
    }
}
