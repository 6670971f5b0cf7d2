// Stand-in for the LanSong video SDK (not served by any registry): the output folder on external storage.
package com.lansosdk.videoeditor;

import android.os.Environment;

import java.io.File;

public class LanSongFileUtil {
    public static String getCreateFileDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "VEditBox");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String createMp4FileInBox() {
        return getCreateFileDir() + "/" + System.currentTimeMillis() + ".mp4";
    }

    public static boolean isVideoFile(String path) {
        return path != null && path.toLowerCase().matches(".*\\.(mp4|mov|m4v|3gp|mkv|webm|avi)$");
    }
}
