// Stand-in for the LanSong video SDK (not served by any registry): export of LSOAexPlayerView finished.
package com.lansosdk.box;

public interface OnLanSongSDKExportCompletedListener {
    void onLanSongSDKExportCompleted(String savePath);
}
