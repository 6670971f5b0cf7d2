/*
 * Subclass of BaseRecyclerView that supplies a vertical LinearLayoutManager and an adapter whose
 * single row layout holds both a header line and a track line; convert shows one and hides the
 * other for each item. Refresh calls are passed to the SwipeRefreshLayout found after the base
 * constructor has built the list.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsavia.xmb_ae.bean.VoiceEntity;

import java.util.ArrayList;

/**
 * The music list of the activity (SwipeRefreshLayout refresh around RecyclerView rv): folder
 * header rows and track rows.
 */
public class ListHelper extends BaseRecyclerView {
    private final SwipeRefreshLayout refreshLayout;

    public ListHelper(Activity context) {
        super(context);
        // Assigned only after super(), which has already run createAdapter and getLayoutManager;
        // those hooks must not read this field.
        refreshLayout = context.findViewById(R.id.refresh);
    }

    @Override
    protected BaseListAdapter2 createAdapter() {
        return new BaseListAdapter2<VoiceEntity>(R.layout.item_music, new ArrayList<VoiceEntity>()) {
            @Override
            protected void convert(QuickViewHolder holder, VoiceEntity item) {
                boolean header = item.getItemType() == VoiceEntity.HEADER;
                // Both visibilities are set on every bind because a recycled holder may have shown
                // the other kind of row.
                holder.setVisible(R.id.tv_header, header);
                holder.setVisible(R.id.ll_voice, !header);
                if (header) {
                    holder.setText(R.id.tv_header, item.getTitle());
                } else {
                    holder.setText(R.id.tv_name, item.getTitle());
                    // Track rows show the title and the bean's duration passed through
                    // TimeFormatter.formatTime.
                    holder.setText(R.id.tv_duration, TimeFormatter.formatTime(item.getVoiceBean().getDuration()));
                }
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Uses the base class's context, which is assigned before the hooks run.
        return new LinearLayoutManager(context);
    }

    public void setEmptyView(View view) {
        getAdapter().setEmptyView(view);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void beginRefresh() {
        refreshLayout.setRefreshing(true);
    }

    public void endRefresh() {
        refreshLayout.setRefreshing(false);
    }
}
