package com.ixlevel.doupai;

public interface MixListener {
    void onSuccess(String outputPath);

    /**
     * timeMs is the share done so far in percent, totalTimeMs is 100.
     */
    void onProgress(int timeMs, int totalTimeMs);
}
