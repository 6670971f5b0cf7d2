package com.ixlevel.doupai;

public interface MixListener {
    void onSuccess(String outputPath);

    /**
     * timeMs of totalTimeMs is done; the mixer reports percent, out of a total of 100.
     */
    void onProgress(int timeMs, int totalTimeMs);
}
