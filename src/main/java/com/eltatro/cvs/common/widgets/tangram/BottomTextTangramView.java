package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;

import unnamed.CellModel;
import unnamed.CellView;

/**
 * Description: 底部文字布局
 */

public class BottomTextTangramView extends FrameLayout implements CellView {

    /**
     * Stored by setCell but never read. bindData leaves label as inflated, so the text comes only
     * from the item_bottom_text layout.
     */
    private CellModel model;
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

    private void init() {
        inflate(getContext(), R.layout.item_bottom_text, this);
        label = (TextView) findViewById(R.id.tv_bottom_text);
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
