// Stand-in for the LanSong video SDK (not served by any registry): AE JSON files loaded (null on failure).
package com.lansosdk.LanSongAe;

public interface OnLSOAeJsonLoadedListener {
    void onCompositionsLoaded(LSOAeDrawable[] drawables);
}
