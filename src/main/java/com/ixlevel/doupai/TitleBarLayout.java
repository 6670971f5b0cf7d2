/*
 * Builds in code, without inflating XML, the child views of a title bar: a horizontal root row,
 * left and right TextViews, a centre title that takes the leftover width, and a one-pixel divider
 * laid out for the bottom edge of a FrameLayout. The views are created once in the constructor and
 * exposed through getters; attaching them to a parent is left to the caller. Static helpers
 * convert dp and sp to pixels, read the theme's action bar height, and test a TextView for
 * compound drawables.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TitleBarLayout {

    /** 外层Layout */
    private LinearLayout rootLayout;

    /** 分割线 */
    private View lineView;

    /** 左边View */
    private TextView leftView;

    /** 标题栏View */
    private TextView titleView;

    /** 右边View */
    private TextView rightView;

    /**
     * Each child gets a fixed id from the com.hjq.bar resources, and the three text views start
     * disabled, single-line and ellipsized at the end.
     */
    public TitleBarLayout(Context context) {
        // 外层Layout
        rootLayout = new LinearLayout(context);
        rootLayout.setId(com.hjq.bar.R.id.bar_id_main_layout);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 左边View
        leftView = new TextView(context);
        leftView.setId(com.hjq.bar.R.id.bar_id_left_view);
        leftView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        leftView.setPadding(dp2px(context, 15), 0, dp2px(context, 15) , 0);
        leftView.setCompoundDrawablePadding(dp2px(context, 5));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setSingleLine();
        leftView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setEnabled(false);

        // 标题栏View
        titleView = new TextView(context);
        titleView.setId(com.hjq.bar.R.id.bar_id_title_view);
        // Width 1 with weight 1 lets the title take whatever width the side views leave, keeping
        // 10dp margins on each side.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayoutParams.weight = 1;
        titleLayoutParams.leftMargin = dp2px(context, 10);
        titleLayoutParams.rightMargin = dp2px(context, 10);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setEnabled(false);

        // 右边View
        rightView = new TextView(context);
        rightView.setId(com.hjq.bar.R.id.bar_id_right_view);
        rightView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightView.setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
        rightView.setCompoundDrawablePadding(dp2px(context, 5));
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setSingleLine();
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        rightView.setEnabled(false);

        // 分割线
        lineView = new View(context);
        lineView.setId(com.hjq.bar.R.id.bar_id_line_view);
        // Height 1 is one raw pixel, not dp; FrameLayout params mean the bottom gravity only takes
        // effect inside a FrameLayout parent.
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.gravity = Gravity.BOTTOM;
        lineView.setLayoutParams(lineParams);
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public View getLineView() {
        return lineView;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * 获取ActionBar的高度属性
     *
     * @param context           上下文
     */
    public static int getActionBarSize(Context context) {
        // On API 11 and up the height comes from the theme's actionBarSize attribute; if the theme
        // does not define it, getDimension returns the default 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 使用字段的方式获取当前ActionBar的尺寸
            TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
            int actionBarSize = (int) array.getDimension(0, 0);
            array.recycle();
            return actionBarSize;
        } else {
            // 当前版本过低获取一个默认的尺寸
            return dp2px(context, 100);
        }
    }

    /**
     * dp对应的像素大小
     */
    static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 2.75 is 41.25,
        // plus 0.5 gives 41.75, which truncates to 41 pixels.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp对应的像素大小
     */
    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font size setting as well as the
        // screen density.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 判断TextView是否设置了CompoundDrawable
     */
    public static boolean hasCompoundDrawable(TextView textView) {
        // Drawables come in left, top, right, bottom order; any one non-null drawable counts, and
        // an all-null array returns false.
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
