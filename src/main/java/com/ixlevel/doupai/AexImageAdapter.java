/*
 * Gives BaseRecyclerView an adapter, a divider and a horizontal layout manager, so LSOAexImage
 * items show as a scrolling row. Each cell shows either a text label or a thumbnail, depending on
 * whether the image has an update path.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lansosdk.aex.LSOAexImage;

import java.io.File;
import java.util.ArrayList;

/**
 * Horizontal strip of a new-layout template's replaceable images: an empty slot shows its number
 * and kind, a replaced one the chosen file.
 */
public class AexImageAdapter extends BaseRecyclerView {

    public AexImageAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseListAdapter2 createAdapter() {
        return new BaseListAdapter2<LSOAexImage>(R.layout.item_aex_image, new ArrayList<LSOAexImage>()) {
            @Override
            protected void convert(QuickViewHolder holder, LSOAexImage item) {
                // A null or empty update path means the slot has not been replaced yet.
                String path = item.getUpdatePath();
                boolean empty = TextUtils.isEmpty(path);
                holder.setVisible(R.id.tv, empty);
                holder.setVisible(R.id.iv, !empty);
                if (empty) {
                    // The label is the 1-based position plus the kind, so a third video slot reads
                    // "3 视频" and an image slot "3 图片". indexOf scans the data on each bind.
                    holder.setText(R.id.tv, (mData.indexOf(item) + 1) + (item.isVideo() ? " 视频" : " 图片"));
                    // Clears any thumbnail left over from the item this recycled cell showed
                    // before.
                    holder.setImageResource(R.id.iv, 0);
                } else {
                    // Glide loads the local file through a file Uri. The placeholder shows while
                    // it loads, and the error image if the file cannot be loaded.
                    Glide.with(context)
                            .load(Uri.fromFile(new File(path)))
                            .apply(new RequestOptions()
                                    .error(R.drawable.error_avator)
                                    .placeholder(R.drawable.place_holder_avator))
                            .into((ImageView) holder.getView(R.id.iv));
                }
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider width is 1dp, converted to pixels for the screen density.
        return new DividerDecoration.DividerBuilder(context).size(SizeUtils.dp2px(1.0F)).color(Color.parseColor("#27262e")).build();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // false keeps the row in normal left-to-right order, not reversed.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
