/*
 * Shows one image from the cell's imgUrl in a Tangram cell at a fixed 2:1 width-to-height ratio.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.ImageLoader;

/**
 * Description: 单个图片布局
 */

public class SingleImageTangramView extends RatioImageView implements ITangramViewLifeCycle {

    private BaseCell model;

    public SingleImageTangramView(Context context) {
        super(context);
        init();
    }

    public SingleImageTangramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleImageTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public void cellInited(BaseCell cell) {
        model = cell;
    }



    @Override
    public void postBindView(BaseCell cell) {
        setFixBy(0);
        // Mode 2 keeps the 2.0 ratio after loading, since only mode 1 adopts the drawable's size.
        // A 720 px wide view therefore measures 360 px tall when its height is not exact.
        setRatioMode(2.0f,2);
        // The URL is loaded as given, without the ImageUrlUtils.toFullUrl step used by the other
        // image cells.
        ImageLoader.load(this, cell.optStringParam("imgUrl"));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
