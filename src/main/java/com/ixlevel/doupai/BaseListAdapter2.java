/*
 * Maps adapter positions onto a block of header views followed either by the data rows or, when
 * the data list is empty and an empty view is set, by one empty-view row. getItemViewType gives
 * each header its own type so onCreateViewHolder can hand back that exact view, while data rows
 * are inflated from layoutResId and filled by the subclass's convert. The header list, empty view
 * and data list are read on every count and bind. addHeaderView and setEmptyView call
 * notifyDataSetChanged themselves; callers that edit getData() must notify afterwards.
 */
package com.ixlevel.doupai;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list, with header views above the rows and an empty view shown
 * while the list is empty. Click positions are indexes into getData(), headers not counted.
 */
public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter<QuickViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = -1;
    /**
     * Header types start here and each header's type is this plus its index, e.g. the third header
     * (index 2) has type 1002.
     */
    private static final int TYPE_HEADER = 1000;

    protected List<T> mData;
    private final int layoutResId;
    private final List<View> headerViews = new ArrayList<>();
    private View emptyView;
    private boolean loadAnimation;
    /**
     * Highest adapter position already faded in; rows at or below it bind without animation, so
     * scrolling back up does not replay the fade.
     */
    private int lastAnimatedPosition = -1;
    private OnItemClickListener2 onItemClickListener;
    private OnItemClickListener onItemChildClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(BaseListAdapter2 adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemChildClick(BaseListAdapter2 adapter, View view, int position);
    }

    public BaseListAdapter2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes a new empty one, so mData is never null; a given list is kept as the
        // same object, so later edits to it show after a notify.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(QuickViewHolder holder, T item);

    public List<T> getData() {
        return mData;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    int getHeaderLayoutCount() {
        return headerViews.size();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Headers plus one empty row or plus the data rows: 2 headers and 5 items give 7; 2
        // headers, no items and an empty view give 3; with no empty view set, 2 headers and no
        // items give 2.
        return headerViews.size() + (showsEmptyView() ? 1 : mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Index-based types let onCreateViewHolder recover which header view belongs to this
            // position.
            return TYPE_HEADER + position;
        }
        // Past the headers every position shares one type: the empty view's while it shows,
        // otherwise the row type.
        return showsEmptyView() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            final QuickViewHolder holder = new QuickViewHolder(view, this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the adapter position to a data index: with 2 headers, position 5 is
                    // index 3. A detached holder reports NO_POSITION (-1), which gives a negative
                    // index and is ignored.
                    int position = holder.getAdapterPosition() - headerViews.size();
                    if (onItemClickListener != null && position >= 0) {
                        onItemClickListener.onItemClick(BaseListAdapter2.this, v, position);
                    }
                }
            });
            return holder;
        }
        // Header and empty rows reuse the supplied View objects rather than inflating; type 1001
        // maps back to headerViews.get(1).
        View view = viewType == TYPE_EMPTY ? emptyView : headerViews.get(viewType - TYPE_HEADER);
        // A view may have only one parent, so it is detached from any earlier container before a
        // new holder takes it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views without layout params get RecyclerView ones: full width, full height for the empty
        // view so it fills the list, wrap height for headers.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == TYPE_EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new QuickViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        // Header and empty rows are fixed views with nothing to bind.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // Shifts past the headers, so with 1 header position 1 binds mData.get(0).
        convert(holder, mData.get(position - headerViews.size()));
        // Each position fades in from transparent over 300 ms the first time it is bound beyond
        // the highest animated one.
        if (loadAnimation && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }
}
