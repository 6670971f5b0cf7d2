// Stand-in for the LanSong video SDK (not served by any registry): media info read with Android's MediaMetadataRetriever.
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

public class MediaInfo {
    public final String filePath;
    /**
     * Seconds.
     */
    public float vDuration;

    public MediaInfo(String filePath) {
        this.filePath = filePath;
    }

    /**
     * False when the file is missing or its duration cannot be read.
     */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) return false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) return false;
            vDuration = Long.parseLong(duration) / 1000f;
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
