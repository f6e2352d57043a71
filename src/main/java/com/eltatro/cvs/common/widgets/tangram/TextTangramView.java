package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;

import unnamed.CellModel;
import unnamed.CellView;

/**
 * Divider cell. The text comes from the item_home_divider layout, because bindData sets nothing
 * and model and label are stored but never read.
 */
public class TextTangramView extends FrameLayout implements CellView {

    private CellModel model;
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

    private void init() {
        inflate(getContext(), R.layout.item_home_divider, this);
        label = (TextView) findViewById(R.id.home_divider);
    }

    @Override
    public void setCell(CellModel cell) {
        model = cell;
    }

    @Override
    public void bindData(CellModel cell) {

    }

    @Override
    public void onExpose(CellModel cell) {

    }
}
