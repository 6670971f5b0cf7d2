// Stand-in for the LanSong video SDK (not served by any registry): preview of LSOAexPlayerView reached its end.
package com.lansosdk.box;

public interface OnLanSongSDKPlayCompletedListener {
    void onLanSongSDKPlayCompleted();
}
