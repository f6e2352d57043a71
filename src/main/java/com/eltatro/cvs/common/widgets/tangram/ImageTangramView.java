package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import unnamed.CellModel;
import unnamed.CellView;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;

public class ImageTangramView extends RatioImageView implements CellView {

    private CellModel model;

    public ImageTangramView(Context context) {
        super(context);
        init();
    }

    public ImageTangramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public void setCell(CellModel cell) {
        model = cell;
        // The cell itself is the click listener. bindData sets it again.
        setOnClickListener(cell);
    }

    @Override
    public void bindData(CellModel cell) {
        setFixBy(0);
        // setRatio selects image-driven mode, so the cell's "ratio" only holds until the loaded
        // drawable supplies its own size.
        setRatio((float) cell.getDouble("ratio"));
        setBackgroundColor(Color.WHITE);
        ImageLoader.load(this, ImageUrlUtils.toFullUrl(cell.getString("imgUrl")));
        setOnClickListener(cell);
    }

    @Override
    public void onExpose(CellModel cell) {

    }
}
