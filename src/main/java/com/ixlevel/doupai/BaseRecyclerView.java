/*
 * Builds a list screen around the activity's RecyclerView: the constructor looks it up, then calls
 * the subclass hooks for layout manager, optional decoration and adapter, in that order. These
 * hooks run inside the base constructor, so a subclass's own fields are still unassigned while
 * they execute. The adapter is created lazily and cached by getAdapter, and the data helpers edit
 * the adapter's list in place and then notify it.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Sets up the activity's RecyclerView (id rv) with the layout manager, decoration and adapter a
 * subclass gives, and wraps the adapter's data. createAdapter is called once; getAdapter returns
 * that bound adapter.
 */
public abstract class BaseRecyclerView {
    protected final Activity context;
    private final RecyclerView recyclerView;
    private BaseListAdapter2 adapter;

    public BaseRecyclerView(Activity context) {
        this.context = context;
        // The activity's content view must already be set and contain rv, or this returns null and
        // the next line fails.
        recyclerView = context.findViewById(R.id.rv);
        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        // A null decoration, the default, means none is added.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // This getAdapter call is what first invokes createAdapter, still during construction.
        recyclerView.setAdapter(getAdapter());
    }

    protected abstract BaseListAdapter2 createAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public BaseListAdapter2 getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List getData() {
        return getAdapter().getData();
    }

    public void setData(List data) {
        // Clears and refills the adapter's own list instead of swapping it, so the adapter keeps
        // its reference; data must be a different list, since passing getData() itself would empty
        // it before addAll.
        getData().clear();
        getData().addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    public void clear() {
        getData().clear();
        getAdapter().notifyDataSetChanged();
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseListAdapter2.OnItemClickListener2 listener) {
        getAdapter().setOnItemClickListener(listener);
    }
}
