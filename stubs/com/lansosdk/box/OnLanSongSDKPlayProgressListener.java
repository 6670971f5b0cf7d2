// Stand-in for the LanSong video SDK (not served by any registry): preview play progress of LSOAexPlayerView.
package com.lansosdk.box;

public interface OnLanSongSDKPlayProgressListener {
    void onLanSongSDKPlayProgress(long ptsUs, int percent);
}
