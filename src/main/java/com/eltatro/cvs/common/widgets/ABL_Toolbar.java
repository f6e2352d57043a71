/*
 * Toolbar that always measures itself to a fixed height, the toolBarHeight dimension plus
 * extraHeight, whatever height its parent offers, and then measures its children against that
 * height.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.eltatro.cvs.R;

/**
 * 自定义的toolbar
 */
public class ABL_Toolbar extends Toolbar {
    
    private int toolbarHeight = 0;
    private int extraHeight = 0;
    
    
    public ABL_Toolbar(Context context) {
        super(context);
        initHeight(context);
    }
    
    public ABL_Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHeight(context);
    }
    
    public ABL_Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeight(context);
    }
    
    private void initHeight(Context context) {
        // Read in pixels; every constructor calls this, so the height is known before the first
        // measure.
        toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolBarHeight);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int maxHeight = extraHeight + toolbarHeight;
        
        // The width keeps the parent's spec size and the height is forced, e.g. 56 px + 0 = 56 px
        // even if the parent offered 200 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
        // Children are measured again after super, with the parent's height mode but the fixed
        // height as size.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
