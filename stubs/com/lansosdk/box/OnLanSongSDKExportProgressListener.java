// Stand-in for the LanSong video SDK (not served by any registry): export progress.
package com.lansosdk.box;

public interface OnLanSongSDKExportProgressListener {
    void onLanSongSDKExportProgress(long ptsUs, int percent);
}
