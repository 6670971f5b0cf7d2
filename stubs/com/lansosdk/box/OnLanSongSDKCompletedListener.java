// Stand-in for the LanSong video SDK (not served by any registry): export of AECompositionView finished.
package com.lansosdk.box;

public interface OnLanSongSDKCompletedListener {
    void onLanSongSDKCompleted(String dstVideo);
}
