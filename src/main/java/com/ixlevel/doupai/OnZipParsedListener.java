package com.ixlevel.doupai;

import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

public interface OnZipParsedListener {
    /**
     * Called on the main thread with the parsed template, or null when the zip holds no json.
     */
    void onParsed(AeZipDemo demo);
}
