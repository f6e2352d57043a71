/*
 * Displays one image in a Tangram cell, starting at the width-to-height ratio from the cell's
 * "ratio" param and using the cell itself as the click listener.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;

public class ImageTangramView extends RatioImageView implements ITangramViewLifeCycle {

    private BaseCell model;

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
    public void cellInited(BaseCell cell) {
        model = cell;
        // The cell itself is the click listener. postBindView sets it again.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        setFixBy(0);
        // setRatio uses mode 1, so once the loaded drawable arrives, its intrinsic width/height
        // replaces the param. The param only sizes the view until the image loads.
        setRatio((float) cell.optDoubleParam("ratio"));
        setBackgroundColor(Color.WHITE);
        // imgUrl is turned into a full URL before loading; a white background fills the view
        // meanwhile.
        ImageLoader.load(this, ImageUrlUtils.toFullUrl(cell.optStringParam("imgUrl")));
        setOnClickListener(cell);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
