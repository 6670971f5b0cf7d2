/*
 * Declares a RecyclerView adapter base whose subclasses must map a list position to a FileBean
 * through two lookup methods.
 */
package com.ixlevel.doupai;

import android.support.v7.widget.RecyclerView;

import me.rosuh.filepicker.bean.FileBean;

public abstract class BaseFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract FileBean getItem(int position);

    public abstract FileBean getItemAt(int position);
}
