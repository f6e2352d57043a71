/*
 * AppCompatImageView subclass that adds no behaviour: its three constructors pass their arguments
 * straight to the parent, so layouts can name it as a type of its own.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ABL_ImageView extends AppCompatImageView {
    public ABL_ImageView(Context context) {
        super(context);
    }
    
    public ABL_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ABL_ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
