// Stand-in for the LanSong video SDK (not served by any registry): preview render progress of AECompositionView.
package com.lansosdk.box;

public interface OnLanSongSDKRenderProgressListener {
    void onLanSongSDKRenderProgress(long ptsUs, int percent);
}
