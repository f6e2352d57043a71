package com.eltatro.cvs.common.widgets.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that shows either its own children (state 10001, the content) or the view registered
 * for the current state (10002 empty, 10005 no store, ...). State views are registered by
 * MultiStateViewBuilder.
 */
public class MultiStateView extends FrameLayout {

    private static final int STATE_CONTENT = 10001;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the view shown while the given state is set, replacing an earlier one.
     */
    public void setStateView(int state, View view) {
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        stateViews.put(state, view);
        addView(view);
        updateViews();
    }

    public void setViewState(int state) {
        viewState = state;
        updateViews();
    }

    public int getViewState() {
        return viewState;
    }

    private void updateViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = stateViews.indexOfValue(child);
            boolean visible;
            if (index >= 0) {
                visible = stateViews.keyAt(index) == viewState;
            } else {
                visible = viewState == STATE_CONTENT;
            }
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
