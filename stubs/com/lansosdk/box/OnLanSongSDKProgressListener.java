// Stand-in for the LanSong video SDK (not served by any registry): preview play progress of AECompositionView.
package com.lansosdk.box;

public interface OnLanSongSDKProgressListener {
    void onLanSongSDKProgress(long ptsUs, int percent);
}
