/*
 * Holds one RecyclerView row for BaseListAdapter2. Child views are found once by id and cached,
 * and the setters chain by returning the holder. addOnClickListener routes child taps to the
 * adapter's child click listener with a data position.
 */
package com.ixlevel.doupai;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder that caches looked-up child views; child views registered with addOnClickListener
 * report to the adapter's child click listener.
 */
public class QuickViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lookup cache keyed by view id; an id not in the row stores null, so it is searched again
     * next time.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final BaseListAdapter2 adapter;

    public QuickViewHolder(View itemView, BaseListAdapter2 adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public QuickViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public QuickViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * GONE, not INVISIBLE, so a hidden view takes no layout space.
     */
    public QuickViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public QuickViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public QuickViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header rows are subtracted to get a data index; for example, with one header,
                // adapter position 3 becomes item 2.
                int position = getAdapterPosition() - adapter.getHeaderLayoutCount();
                // A negative position, from a header tap or a holder no longer bound, is dropped.
                if (adapter.getOnItemChildClickListener() != null && position >= 0) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
