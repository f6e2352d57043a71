/*
 * Serves as a static Tangram cell view: init inflates item_home_divider and looks up its TextView.
 * The three lifecycle callbacks leave that content untouched, so the view can be rebound to any
 * cell with no state to reset.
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
 * Divider cell. The text comes from the item_home_divider layout, because postBindView sets nothing
 * and model and label are stored but never read.
 */
public class TextTangramView extends FrameLayout implements ITangramViewLifeCycle {

    private BaseCell model;
    private TextView label;

    public TextTangramView(Context context) {
        super(context);
        init();
    }

    public TextTangramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs init, so the divider layout already exists by the time any lifecycle
     * callback is called.
     */
    private void init() {
        inflate(getContext(), R.layout.item_home_divider, this);
        label = (TextView) findViewById(R.id.home_divider);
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
