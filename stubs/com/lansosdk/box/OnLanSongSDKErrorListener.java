// Stand-in for the LanSong video SDK (not served by any registry): a preview or export failed.
package com.lansosdk.box;

public interface OnLanSongSDKErrorListener {
    void onLanSongSDKError(int errorCode);
}
