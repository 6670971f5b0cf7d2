// Stand-in for the LanSong video SDK (not served by any registry): draw pad size set.
package com.lansosdk.box;

public interface onDrawPadSizeChangedListener {
    void onSizeChanged(int newWidth, int newHeight);
}
