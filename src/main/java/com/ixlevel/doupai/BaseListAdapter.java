package com.ixlevel.doupai;

import java.util.List;

/**
 * The same adapter as BaseListAdapter2, under the name some screens extend.
 */
public abstract class BaseListAdapter<T> extends BaseListAdapter2<T> {

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
