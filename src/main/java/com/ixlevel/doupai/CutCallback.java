package com.ixlevel.doupai;

import com.valsavia.xmb_ae.bean.VoiceBean;

public interface CutCallback {
    /**
     * current of total is done; the cutter reports percent, out of a total of 100.
     */
    void onProgress(int total, int current);

    /**
     * result is 0 on success with the cut track in voiceBeans[0]; on failure -1 with a null entry.
     */
    void onResult(int result, VoiceBean... voiceBeans);
}
