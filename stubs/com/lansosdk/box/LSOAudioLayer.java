// Stand-in for the LanSong video SDK (not served by any registry): an audio track added to LSOAexPlayerView.
package com.lansosdk.box;

public class LSOAudioLayer {
    private final String path;
    private final long startTimeUs;

    public LSOAudioLayer(String path, long startTimeUs) {
        this.path = path;
        this.startTimeUs = startTimeUs;
    }

    public String getPath() {
        return path;
    }
}
