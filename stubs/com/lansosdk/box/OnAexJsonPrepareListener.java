// Stand-in for the LanSong video SDK (not served by any registry): LSOAexModule parsed its JSON.
package com.lansosdk.box;

public interface OnAexJsonPrepareListener {
    void onPrepared(boolean result, String msg);
}
