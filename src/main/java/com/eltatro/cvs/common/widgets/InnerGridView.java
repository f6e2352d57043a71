/*
 * GridView that measures itself to the full height of its content, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InnerGridView extends GridView {
    public InnerGridView(Context context) {
        super(context);
    }
    
    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take all the height it needs; shifting by two
        // keeps the value inside the size bits of a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
