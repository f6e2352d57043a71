/*
 * Small replacement of the unserved Y_DividerItemDecoration library
 * (com.yanyusong.y_divideritemdecoration): only the members this app calls, written from its
 * callers.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DividerStyle;

/**
 * Draws, around each item, the lines that getDivider(position) asks for (sides, width in dp,
 * colour) and makes room for them.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract DividerStyle getDivider(int itemPosition);

    private int px(DividerStyle style) {
        return Math.max(1, Math.round(style.widthDp * density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DividerStyle style = getDivider(parent.getChildAdapterPosition(view));
        if (style == null || !style.visible) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int w = px(style);
        outRect.set(style.left ? w : 0, style.top ? w : 0,
                style.right ? w : 0, style.bottom ? w : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            DividerStyle style = getDivider(parent.getChildAdapterPosition(child));
            if (style == null || !style.visible) {
                continue;
            }
            int w = px(style);
            paint.setColor(style.color);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (style.left) {
                c.drawRect(l - w, t, l, b, paint);
            }
            if (style.top) {
                c.drawRect(l, t - w, r, t, paint);
            }
            if (style.right) {
                c.drawRect(r, t, r + w, b, paint);
            }
            if (style.bottom) {
                c.drawRect(l, b, r, b + w, paint);
            }
        }
    }
}
