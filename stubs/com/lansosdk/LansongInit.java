// Stand-in for the LanSong video SDK (not served by any registry): start-up; only makes the output folder.
package com.lansosdk;

import com.lansosdk.videoeditor.LanSongFileUtil;

public class LansongInit {
    public static void initLanSo() {
        LanSongFileUtil.getCreateFileDir();
    }
}
