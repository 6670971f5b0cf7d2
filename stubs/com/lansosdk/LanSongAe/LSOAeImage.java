// Stand-in for the LanSong video SDK (not served by any registry): one image asset (id, w, h, p) of an AE JSON.
package com.lansosdk.LanSongAe;

public class LSOAeImage {
    public final String id;
    public final int width;
    public final int height;
    public final String fileName;
    String updatePath;

    LSOAeImage(String id, int width, int height, String fileName) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
    }

    /**
     * The file that replaces this asset, or null.
     */
    public String getUpdatePath() {
        return updatePath;
    }

    @Override
    public String toString() {
        return id + " " + width + "x" + height + " " + fileName + (updatePath == null ? "" : " -> " + updatePath);
    }
}
