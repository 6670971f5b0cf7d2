// Stand-in for the LanSong video SDK (not served by any registry): preparing the media of a preview.
package com.lansosdk.box;

public interface OnLanSongSDKCompressListener {
    void onCompressProgress(int percent, int doFrame, int totalFrame);

    void onCompressCompleted();
}
