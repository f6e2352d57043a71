/*
 * Small replacement of the unserved com.zsygfddsd.spacestation base-class library: only the
 * members this app calls, written from its callers.
 */
package com.zsygfddsd.spacestation.base.adapter.multirecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;

import unnamed.ItemDelegate;
import unnamed.MultiTypeItems;

/**
 * Adapter over a MultiTypeItems list. The item type of a row is the layout id it is inflated
 * from, and the delegate registered for that type binds it.
 */
public class MultiRecyclerAdapter extends RecyclerView.Adapter<GeneralRecyclerViewHolder> {

    private final Context context;
    private final MultiTypeItems items;

    public MultiRecyclerAdapter(Context context, MultiTypeItems items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.getTypeAt(position);
    }

    @Override
    public GeneralRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GeneralRecyclerViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(GeneralRecyclerViewHolder holder, int position) {
        ItemDelegate delegate = items.getDelegate(position);
        if (delegate != null) {
            delegate.convert(holder, items.getItemAt(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
