/*
 * Small working replacement of the unserved shizhefei ScrollIndicatorView, written from this app's
 * calls: a horizontally scrolling strip of tabs with a bar under the selected one.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorBar;
import unnamed.ColorTextTransition;
import unnamed.IndicatorAdapter;
import unnamed.TabIndicator;

public class ScrollIndicatorView extends HorizontalScrollView implements TabIndicator {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ColorBar scrollBar;
    private ColorTextTransition transition;
    private OnItemSelectListener listener;
    private int current;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, tabs);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        select(current < adapter.getCount() ? current : 0, false);
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(ColorTextTransition transition) {
        this.transition = transition;
        select(current, false);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The anim flag is ignored here: select always scrolls the strip smoothly and redraws the
        // bar under the new tab at once, while the shizhefei indicator animates only when anim is
        // true.
        select(item, false);
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void select(int item, boolean byUser) {
        if (item < 0 || item >= tabs.getChildCount()) {
            return;
        }
        int pre = current;
        current = item;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == item);
            if (transition != null && tab instanceof TextView) {
                transition.apply((TextView) tab, i == item);
            }
        }
        View tab = tabs.getChildAt(item);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
        if (byUser && listener != null) {
            listener.onItemSelected(tab, item, pre);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && current < tabs.getChildCount()) {
            View tab = tabs.getChildAt(current);
            paint.setColor(scrollBar.color());
            canvas.drawRect(tab.getLeft(), getHeight() - scrollBar.height(), tab.getRight(), getHeight(), paint);
        }
    }
}
