/*
 * Feeds a RecyclerView with navigation entries, one directory name per row. Positions index
 * straight into the data list, which callers may replace through the public property. Each holder
 * inflates the nav item layout and fills its text view on every bind.
 */
package com.ixlevel.doupai

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import me.rosuh.filepicker.FilePickerActivity
import me.rosuh.filepicker.R
import me.rosuh.filepicker.bean.FileBean
import me.rosuh.filepicker.bean.FileNavBeanImpl

class FileNavAdapter(
    private val activity: FilePickerActivity,
    var data: List<FileNavBeanImpl>
) : BaseFileAdapter() {

    private var recyclerView: RecyclerView? = null

    override fun getItem(position: Int): FileBean? = getItemAt(position)

    /**
     * With three entries, position 3 or -1 returns null instead of throwing.
     */
    override fun getItemAt(position: Int): FileNavBeanImpl? =
        if (position in data.indices) data[position] else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only a RecyclerView parent is stored; any other parent leaves the earlier reference as
        // it was.
        if (parent is RecyclerView) {
            this.recyclerView = parent
        }
        return NavViewHolder(activity.layoutInflater, parent)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NavViewHolder).bind(data[position], position)
    }

    inner class NavViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_nav_file_picker, parent, false)
        ) {

        private var dirNameView: TextView? = null
        private val parentView: ViewGroup = parent
        private var position: Int? = null

        /**
         * Looks up the text view again on each bind and requires a non-null bean.
         */
        fun bind(viewBean: FileNavBeanImpl?, position: Int) {
            this.position = position
            dirNameView = itemView.findViewById(R.id.tv_btn_nav_file_picker)
            dirNameView?.text = viewBean!!.getDirName()
        }

    }

}
