/*
 * RelativeLayout that is Checkable itself and copies its checked state to those direct children
 * that implement Checkable. The children are collected when the view is attached to a window and
 * dropped when it is detached. Only children present at attach time follow setChecked and toggle.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    
    private List<View> checkableChildren = new ArrayList<>();
    // 默认不选中
    private Boolean checked = false;
    
    public CheckableRelativeLayout(Context context) {
        super(context);
    }
    
    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int childCount = getChildCount();
        // Only direct children are scanned; Checkable views nested deeper are not reached.
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof Checkable) {
                checkableChildren.add(view);
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        checkableChildren.clear();
    }
    
    @Override
    public void setChecked(boolean checked) {
        if (!checkableChildren.isEmpty()) {
            for (View view : checkableChildren) {
                ((Checkable) view).setChecked(checked);
            }
        }
        // The flag is kept even when there are no Checkable children, so isChecked still reports
        // correctly before attach.
        this.checked = checked;
    }
    
    @Override
    public boolean isChecked() {
        return checked;
    }
    
    @Override
    public void toggle() {
        if (!checkableChildren.isEmpty()) {
            for (View view : checkableChildren) {
                ((Checkable) view).setChecked(!checked);
            }
        }
        // Children receive the negated old value first and then the flag flips, so both end in the
        // same state.
        checked = !checked;
    }
}
