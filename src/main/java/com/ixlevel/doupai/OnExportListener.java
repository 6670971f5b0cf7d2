package com.ixlevel.doupai;

public interface OnExportListener {
    /**
     * Called with the output size chosen in the export dialog.
     */
    void onExport(int width, int height);
}
