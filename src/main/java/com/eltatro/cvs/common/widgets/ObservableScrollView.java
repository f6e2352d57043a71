/*
 * ScrollView that passes each change of scroll position, with the new and old offsets, to one
 * optional ScrollViewListener after the ScrollView has handled it.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

/**
 * 可监听滚动view
 */

public class ObservableScrollView extends ScrollView {
    
    private   ScrollViewListener   scrollListener = null;
    
    public ObservableScrollView(Context context) {
        super(context);
    }
    
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Only one listener is held; a new call replaces it, and null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
    
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            // Passes this view along, so one listener can tell several scroll views apart.
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
