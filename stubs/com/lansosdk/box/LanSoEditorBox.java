// Stand-in for the LanSong video SDK (not served by any registry): folder where outputs are written.
package com.lansosdk.box;

import com.lansosdk.videoeditor.LanSongFileUtil;

public class LanSoEditorBox {
    public static String getTempFileDir() {
        return LanSongFileUtil.getCreateFileDir();
    }
}
