/*
 * Sets up a vertical list on the given view with one label per item, and exposes the adapter's own
 * data list for replacement and lookup.
 */
package com.ixlevel.doupai;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the RecyclerView of layout_recycle_view: one text row per item (a File shows its name).
 */
public class RecyclerHelper {
    private final BaseListAdapter2 adapter;

    public RecyclerHelper(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        adapter = new BaseListAdapter2(R.layout.item_home_function, new ArrayList()) {
            @Override
            public void convert(QuickViewHolder holder, Object item) {
                // Any other item shows its String.valueOf text, so a null item reads "null".
                holder.setText(R.id.tv_label, item instanceof File ? ((File) item).getName() : String.valueOf(item));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the contents in place, so the list that getData returns stays the same object.
     */
    public void setData(List data) {
        adapter.getData().clear();
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The live adapter list; editing it directly skips notifyDataSetChanged.
     */
    public List getData() {
        return adapter.getData();
    }

    public BaseListAdapter2 getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(BaseListAdapter2.OnItemClickListener2 listener) {
        adapter.setOnItemClickListener(listener);
    }
}
