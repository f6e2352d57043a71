/*
 * Small working replacement of the unserved liaoinstan SpringView (pull to refresh / pull to load
 * more), written from this app's calls: only the members it calls, under the names it calls them.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps one content view (its XML child). Pulling down when the content is at its top refreshes,
 * pulling up when it is at its end loads more; the header or footer shows while that runs.
 */
public class SpringView extends LinearLayout {

    public enum Type {
        FOLLOW
    }

    /** The refresh listener: onRefresh() refresh, onLoadmore() load more. */
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Type type = Type.FOLLOW;
    private View header;
    private View footer;
    private OnFreshListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int slop;
    private final int pullDistance;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setHeader(View header) {
        removeView(this.header);
        this.header = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(View footer) {
        removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void callFresh() {
        if (isRefreshingOrLoading()) {
            return;
        }
        refreshing = true;
        show(header);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends the running refresh or load. */
    public void onFinishFreshAndLoad() {
        refreshing = false;
        loading = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /** Whether a refresh or a load is running. */
    public boolean isRefreshingOrLoading() {
        return refreshing || loading;
    }

    private void loadMore() {
        loading = true;
        show(footer);
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    private static void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean pullsDown(float dy) {
        View content = content();
        return dy > 0 && (content == null || !content.canScrollVertically(-1));
    }

    private boolean pullsUp(float dy) {
        View content = content();
        return dy < 0 && footer != null && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !isRefreshingOrLoading() && Math.abs(dy) > slop
                && (pullsDown(dy) || pullsUp(dy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!isRefreshingOrLoading() && Math.abs(dy) >= pullDistance) {
                    if (pullsDown(dy)) {
                        callFresh();
                    } else if (pullsUp(dy)) {
                        loadMore();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
