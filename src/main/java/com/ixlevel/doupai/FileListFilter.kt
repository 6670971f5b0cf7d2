/*
 * Removes hidden file entries from a picker list in place when hiding is requested.
 */
package com.ixlevel.doupai

import me.rosuh.filepicker.bean.FileItemBeanImpl

fun filterHidden(list: ArrayList<FileItemBeanImpl>?, isHide: Boolean) {
    doFilterHidden(list, isHide)
}

private fun doFilterHidden(
    list: ArrayList<FileItemBeanImpl>?,
    isHide: Boolean
) {
    // A false flag or a null list leaves everything unchanged.
    if (isHide) {
        list?.removeAll {
            it.isHide()
        }
    }
}
