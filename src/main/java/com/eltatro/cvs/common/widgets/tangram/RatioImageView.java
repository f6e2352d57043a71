/*
 * Image view that can size one dimension from the other using a width-to-height ratio. The ratio
 * starts as NaN, which leaves measuring entirely to the superclass, and is set through setRatio or
 * setRatioMode. In mode 1, every non-null drawable with a positive intrinsic height overwrites the
 * ratio with its own width/height. onMeasure then derives height from width when fixBy is 0, or
 * width from height when fixBy is 1, but only when that dimension's spec is not EXACTLY.
 */
package com.eltatro.cvs.common.widgets.tangram;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.eltatro.cvs.common.widgets.ABL_ImageView;

public class RatioImageView extends ABL_ImageView {
    // 宽高比
    private float ratio = Float.NaN;
    // 0: 按宽度计算高度, 1: 按高度计算宽度
    private int fixBy = 0;
    // 1: 由图片尺寸决定比例, 其他值: 固定比例
    private int ratioMode = 1;

    public RatioImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }


    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr)
    {
    }

    /**
     * Always switches to mode 1, so the next drawable's own ratio will replace this value.
     */
    public void setRatio(float ratio) {
        this.setRatioMode(ratio, 1);
    }

    public void setRatioMode(float ratio, int mode) {
        this.ratio = ratio;
        this.ratioMode = mode;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setFixBy(int fixBy) {
        this.fixBy = fixBy;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if(drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // A drawable of unknown size reports -1, and the h > 0 check skips it, which also
            // avoids dividing by zero. For example, an 800x400 drawable gives a ratio of 2.0.
            if(h > 0 && this.ratioMode == 1) {
                float ratio = (float)w / (float)h;
                this.setRatio(ratio);
            }
        }

        super.setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!Float.isNaN(this.ratio)) {
            int mode;
            int size;
            if(this.fixBy == 0) {
                mode = MeasureSpec.getMode(heightMeasureSpec);
                size = MeasureSpec.getSize(heightMeasureSpec);
                // An exact height from the parent is kept as the superclass measured it.
                if(mode != MeasureSpec.EXACTLY) {
                    int width = this.getMeasuredWidth();
                    if(mode == MeasureSpec.AT_MOST) {
                        // AT_MOST caps the derived height at the parent's limit, e.g. width 600,
                        // ratio 2.0 and an at-most 200 px height give min(200, 300) = 200.
                        this.setMeasuredDimension(width, Math.min(size, (int)((float)width / this.ratio + 0.5F)));
                    } else {
                        this.setMeasuredDimension(width, (int)((float)width / this.ratio + 0.5F));
                    }
                }
            } else if(this.fixBy == 1) {
                mode = MeasureSpec.getMode(widthMeasureSpec);
                size = MeasureSpec.getSize(widthMeasureSpec);
                if(mode != MeasureSpec.EXACTLY) {
                    int height = this.getMeasuredHeight();
                    if(mode == MeasureSpec.AT_MOST) {
                        // Same rounding in the other direction, e.g. height 300 with ratio 2.0
                        // gives a width of 600, capped by the at-most size.
                        this.setMeasuredDimension(Math.min(size, (int)((float)height * this.ratio + 0.5F)), height);
                    } else {
                        this.setMeasuredDimension((int)((float)height * this.ratio + 0.5F), height);
                    }
                }
            }
        }

    }
}
