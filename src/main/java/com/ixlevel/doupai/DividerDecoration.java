/*
 * getItemOffsets reserves size pixels after each child and onDraw paints a rectangle of the
 * paint's colour into that gap, both choosing the axis by the same isHorizontal test. Instances
 * come only from DividerBuilder, since the constructor is private.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A solid line of the given size and colour after each row: to its right in a horizontal list,
 * below it in a vertical one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    private DividerDecoration(int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a LinearLayoutManager with horizontal orientation counts, and GridLayoutManager
        // qualifies as a subclass; any other manager, or none, gets vertical dividers.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isHorizontal(parent)) {
            // Right inset when horizontal, bottom inset otherwise; with size 2, every item, the
            // last included, gets 2 px of space after it.
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        // Only attached children are drawn, from their laid-out bounds: a vertical child with
        // bottom 100 and size 2 gets a rectangle from y 100 to 102 across its width.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }

    public static class DividerBuilder {
        /**
         * Default thickness is 1 px.
         */
        private int size = 1;
        /**
         * Left unset, color stays 0, which as an ARGB int is fully transparent, so space is
         * reserved but nothing visible is drawn.
         */
        private int color;

        public DividerBuilder(Context context) {
        }

        public DividerBuilder size(int size) {
            this.size = size;
            return this;
        }

        public DividerBuilder color(int color) {
            this.color = color;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(size, color);
        }
    }
}
