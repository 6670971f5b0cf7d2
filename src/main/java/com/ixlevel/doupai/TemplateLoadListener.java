package com.ixlevel.doupai;

import com.valsavia.xmb_ae.bean.ae.AEZipVO;

public interface TemplateLoadListener {
    /**
     * Called on a background thread with the loaded template, or null when the zip is broken.
     */
    void onLoaded(AEZipVO zip);
}
