/*
 * Binds a two-column grid of AEBean templates. Each row shows the name and loads the cover with
 * Picasso, and a tap opens AEDetailActivity for that bean. Data is appended through setData and
 * emptied with clear. The pull gesture goes to whatever listener the caller sets.
 */
package com.ixlevel.doupai;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.view.AEDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-refresh template grid of a category page (refreshLayout and recyclerView of the
 * given view). A tap on a template opens its detail.
 */
public class RefreshListHolder {
    private final SwipeRefreshLayout refreshLayout;
    private final BaseListAdapter2<AEBean> adapter;

    public RefreshListHolder(View root) {
        refreshLayout = root.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        adapter = new BaseListAdapter2<AEBean>(R.layout.item_ae_template, new ArrayList<AEBean>()) {
            @Override
            protected void convert(QuickViewHolder holder, AEBean item) {
                // A null or empty name is shown as an empty label.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getTemplate_name()) ? "" : item.getTemplate_name());
                // Without a cover url, no Picasso request is made for this row.
                if (TextUtils.isEmpty(item.getTemplate_cover())) return;
                Picasso.get().load(item.getTemplate_cover())
                        .placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.error_cover)
                        .into((ImageView) holder.getView(R.id.iv_cover));
            }
        };
        adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                // The position indexes the adapter's data list, whose items are AEBean.
                AEDetailActivity.start(view.getContext(), (AEBean) adapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only wiring; this class never changes the refresh spinner's state.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void clear() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the items to the adapter's own list, so a later clear leaves the caller's list as it is.
     */
    public void setData(List<AEBean> items) {
        // Appends to what is already shown, so a refresh that should replace the page calls clear
        // first.
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }
}
