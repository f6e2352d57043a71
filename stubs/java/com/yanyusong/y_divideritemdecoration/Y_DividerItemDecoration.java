/*
 * Small replacement of the unserved com.yanyusong.y_divideritemdecoration library: only the
 * members this app calls, written from its callers.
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
 * Draws the dividers a subclass asks for, row by row: a(position) says which sides of the row
 * get one, and their width and colour.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract DividerStyle a(int position);

    private DividerStyle style(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION ? null : a(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DividerStyle s = style(view, parent);
        if (s == null || !s.visible) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int w = (int) (s.widthDp * density + 0.5f);
        outRect.set(s.left ? w : 0, s.top ? w : 0, s.right ? w : 0, s.bottom ? w : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            DividerStyle s = style(child, parent);
            if (s == null || !s.visible) {
                continue;
            }
            getItemOffsets(offsets, child, parent, state);
            paint.setColor(s.color);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            c.drawRect(l - offsets.left, t - offsets.top, l, b + offsets.bottom, paint);
            c.drawRect(l - offsets.left, t - offsets.top, r + offsets.right, t, paint);
            c.drawRect(r, t - offsets.top, r + offsets.right, b + offsets.bottom, paint);
            c.drawRect(l - offsets.left, b, r + offsets.right, b + offsets.bottom, paint);
        }
    }
}
