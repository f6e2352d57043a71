/*
 * Shows a single wide image from image_url in a Tangram cell with a fixed 8.52 width-to-height
 * ratio. Its background is the theme's selectableItemBackground drawable, which gives touch
 * feedback.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;

/**
 * Description: 长条型单个图片布局
 */

public class LongImageTangramView extends RatioImageView implements ITangramViewLifeCycle {

    private BaseCell model;

    public LongImageTangramView(Context context) {
        super(context);
        initAttributes(null);
    }

    public LongImageTangramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public LongImageTangramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Resolves selectableItemBackground to a resource id, then reads the same attribute from that
     * style to get the drawable. The TypedArray is recycled once the drawable is taken.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
        Drawable drawableFromTheme = array.getDrawable(0);
        setBackgroundDrawable(drawableFromTheme);
        array.recycle();
    }

    @Override
    public void cellInited(BaseCell cell) {
        model = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        setFixBy(0);
        // Mode 2 keeps 8.52 after the image loads, because setImageDrawable only recomputes the
        // ratio in mode 1. For example, a 1080 px width gives (int)(1080 / 8.52 + 0.5) = 127 px of
        // height.
        setRatioMode(8.52f,2);
        ImageLoader.load(this, ImageUrlUtils.toFullUrl(cell.optStringParam("image_url")));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
