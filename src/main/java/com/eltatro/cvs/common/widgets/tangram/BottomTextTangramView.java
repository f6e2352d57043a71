/*
 * Inflates item_bottom_text into a FrameLayout as a Tangram cell view and keeps its TextView. The
 * bind and unbind callbacks change nothing, so what the view shows is fixed by the layout.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * Description: 底部文字布局
 */

public class BottomTextTangramView extends FrameLayout implements ITangramViewLifeCycle {

    /**
     * Stored by cellInited but never read. postBindView leaves label as inflated, so the text comes only
     * from the item_bottom_text layout.
     */
    private BaseCell model;
    /**
     * Looked up once in init; no callback writes to it.
     */
    private TextView label;

    public BottomTextTangramView(Context context) {
        super(context);
        init();
    }

    public BottomTextTangramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTextTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call init, so the layout is inflated whichever constructor the
     * inflater or Tangram uses.
     */
    private void init() {
        inflate(getContext(), R.layout.item_bottom_text, this);
        label = (TextView) findViewById(R.id.tv_bottom_text);
    }

    @Override
    public void cellInited(BaseCell cell) {
        model = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
