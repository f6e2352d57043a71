/*
 * Small replacement of the unserved flow layout library (com.zhy.view.flowlayout): only the
 * members this app calls, written from its callers.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import unnamed.TagAdapter;

/**
 * A FlowLayout of tags made by a TagAdapter. A tap selects the tag (at most maxSelectCount at a
 * time, -1 for no limit; a second tap clears it) and then tells the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            // The adapter's view is added as it is, so the click handler and the listener get that
            // view; the library wraps each tag in a TagView container and passes the container
            // instead.
            addView(tag);
            if (adapter.setSelected(i, item) || adapter.getSelectedSet().contains(i)) {
                select(tag, i, true);
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(View tag, int position) {
        if (selected.contains(position)) {
            select(tag, position, false);
        } else if (maxSelectCount == 1) {
            for (Integer other : new HashSet<>(selected)) {
                select(getChildAt(other), other, false);
            }
            select(tag, position, true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            select(tag, position, true);
        }
    }

    /**
     * Only the view's selected state and the set change here; the library also calls the adapter's
     * onSelected or unSelected for the tag.
     */
    private void select(View tag, int position, boolean on) {
        tag.setSelected(on);
        if (on) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
