// Stand-in for the LanSong video SDK (not served by any registry): a replaceable image asset of an LSOAexModule.
package com.lansosdk.aex;

import android.graphics.Rect;

import com.lansosdk.LanSongAe.LSOAeImage;
import com.lansosdk.videoeditor.LanSongFileUtil;

import java.io.File;

public class LSOAexImage {
    private final LSOAeImage asset;
    private String updatePath;
    private Rect cropRect;

    public LSOAexImage(LSOAeImage asset) {
        this.asset = asset;
    }

    /**
     * True when the template's asset file is a video.
     */
    public boolean isVideo() {
        return LanSongFileUtil.isVideoFile(asset.fileName);
    }

    public String getUpdatePath() {
        return updatePath;
    }

    /**
     * Sets the file shown in place of this asset (cropRect may be null); false when the file is missing.
     */
    public boolean updatePath(String path, Rect cropRect) {
        if (path == null || !new File(path).isFile()) return false;
        this.updatePath = path;
        this.cropRect = cropRect;
        return true;
    }
}
