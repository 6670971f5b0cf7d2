/*
 * Controls a refresh layout. Each setter and finish call returns the control so that calls can be
 * chained, and getLayout returns the underlying RefreshLayoutView, which its annotation marks as
 * never null.
 */
package com.ixlevel.doupai;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayoutControl {
    RefreshLayoutControl finishRefresh();

    RefreshLayoutControl finishLoadMore();

    RefreshLayoutControl resetNoMoreData();

    RefreshLayoutControl setHeaderHeight(int height);

    RefreshLayoutControl setFooterHeight(int height);

    RefreshLayoutControl setState(@NonNull RefreshState state);

    RefreshLayoutControl setEnableLoadMore(boolean enable);
    RefreshLayoutControl setEnableRefresh(boolean enable);

    @NonNull
    public RefreshLayoutView getLayout();
}
