/*
 * Shows a horizontal strip of slots, each bound from an AeReplaceType. Text slots show their value
 * or a white placeholder label; image, video and combined slots show a thumbnail from a local file
 * path through Glide, or a placeholder label when empty. A filled slot shows a clear button that
 * empties its value and redraws that row. A long press on a filled slot passes the holder to the
 * DragListener and vibrates. The three overrides supply BaseRecyclerView with its decoration,
 * adapter and layout manager.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import java.io.File;
import java.util.ArrayList;

public class ReplaceTypeRecyclerView extends BaseRecyclerView {
    /**
     * May be null; a long press then does nothing and still returns false.
     */
    DragListener itemLongClickListener;

    public ReplaceTypeRecyclerView(Activity context, DragListener listener) {
        super(context);
        this.itemLongClickListener = listener;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Draws a 1dp divider in a dark colour between items.
        return new DividerDecoration.DividerBuilder(context).size(SizeUtils.dp2px(1.0F)).color(Color.parseColor("#27262e")).build();
    }

    @Override
    protected BaseListAdapter2<AeReplaceType> createAdapter() {
        // Starts with an empty list, so no slots show until items are put into the adapter.
        return new BaseListAdapter2<AeReplaceType>(R.layout.item_replace_rv, new ArrayList<AeReplaceType>()) {

            @Override
            protected void convert(final QuickViewHolder holder, AeReplaceType item) {
                final AeReplaceType type = item;
                bindReplaceType(holder, type);
            }

            protected void bindReplaceType(final QuickViewHolder holder, final AeReplaceType type) {


                // Each known type sets both the tv and iv visibility, because a recycled holder
                // keeps the state of the row it showed before. An unknown type falls to default
                // and leaves those views unchanged.
                switch (type.getType()) {
                    case AeReplaceType.TEXT://文字
                        holder.setVisible(R.id.tv, true);
                        holder.setVisible(R.id.iv, false);
                        // A null or empty value counts as unfilled and shows the white "文字" label.
                        // A filled slot shows the entered text itself in orange.
                        if (TextUtils.isEmpty(type.getValue())) {
                            holder.setText(R.id.tv, "文字");
                            holder.setTextColor(R.id.tv, Color.parseColor("#FFFFFF"));
                        } else {
                            holder.setText(R.id.tv, type.getValue());
                            holder.setTextColor(R.id.tv, Color.parseColor("#FF8247"));
                        }
                        break;
                    case AeReplaceType.IMAGE://图片
                        if (TextUtils.isEmpty(type.getValue())) {
                            holder.setText(R.id.tv, "图片");
                            holder.setVisible(R.id.tv, true);
                            holder.setVisible(R.id.iv, false);
                            // Resource 0 clears any image a recycled holder still holds, even
                            // though iv is hidden.
                            holder.setImageResource(R.id.iv, 0);
                        } else {
                            holder.setVisible(R.id.iv, true);
                            holder.setVisible(R.id.tv, false);
                            // The value is treated as a local file path. Glide shows the
                            // placeholder while loading and the error drawable if the file cannot
                            // be loaded.
                            Glide.with(context)
                                    .load(Uri.fromFile(new File(type.getValue())))
                                    .apply(new RequestOptions()
                                            .error(R.drawable.error_avator)
                                            .placeholder(R.drawable.place_holder_avator))
                                    .into((ImageView) holder.getView(R.id.iv));
                        }
                        break;
                    case AeReplaceType.VIDEO://视频
                        if (TextUtils.isEmpty(type.getValue())) {
                            holder.setText(R.id.tv, "视频");
                            holder.setVisible(R.id.tv, true);
                            holder.setVisible(R.id.iv, false);
                            holder.setImageResource(R.id.iv, 0);
                        } else {
                            holder.setVisible(R.id.iv, true);
                            holder.setVisible(R.id.tv, false);
                            // Uses the same local-path loading and drawables as the image case.
                            Glide.with(context)
                                    .load(Uri.fromFile(new File(type.getValue())))
                                    .apply(new RequestOptions()
                                            .error(R.drawable.error_avator)
                                            .placeholder(R.drawable.place_holder_avator))
                                    .into((ImageView) holder.getView(R.id.iv));
                        }
                        break;
                    // Accepts either media kind and follows the same empty and filled display
                    // rules as the two cases above.
                    case AeReplaceType.IMAGE_OR_VIDEO://图片/视频
                        if (TextUtils.isEmpty(type.getValue())) {
                            holder.setText(R.id.tv, "图片/视频");
                            holder.setVisible(R.id.tv, true);
                            holder.setVisible(R.id.iv, false);
                            holder.setImageResource(R.id.iv, 0);
                        } else {
                            holder.setVisible(R.id.iv, true);
                            holder.setVisible(R.id.tv, false);
                            Glide.with(context)
                                    .load(Uri.fromFile(new File(type.getValue())))
                                    .apply(new RequestOptions()
                                            .error(R.drawable.error_avator)
                                            .placeholder(R.drawable.place_holder_avator))
                                    .into((ImageView) holder.getView(R.id.iv));
                        }
                        break;
                    default:
                        break;
                }
                ImageView ivClear = holder.getView(R.id.iv_clear);
                // The clear button appears only when there is a value to remove.
                if (TextUtils.isEmpty(type.getValue())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                ivClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty value makes the next bind take the unfilled branch. That branch
                        // shows the label and hides the clear button and thumbnail.
                        type.setValue("");
                        // The position is looked up in mData when the click happens, rather than
                        // being captured when the row is bound.
                        notifyItemChanged(mData.indexOf(type));
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only filled slots can start a drag; empty slots ignore the long press.
                        if (itemLongClickListener != null && !TextUtils.isEmpty(type.getValue())) {
                            itemLongClickListener.startDrag(holder);
                            //获取系统震动服务
                            Vibrator vib = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
                            // The pattern waits 0 ms, then vibrates for 350 ms; -1 means it does
                            // not repeat.
                            vib.vibrate(new long[]{0, 350}, -1);

                        }
                        // Returning false leaves the long click unconsumed, even when a drag was
                        // started.
                        return false;
                    }
                });
            }

        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Lays items out left to right in one scrolling row, without reversing their order.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
