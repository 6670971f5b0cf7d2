package com.valsavia.xmb_ae.bean.ae_new;

import android.support.annotation.Keep;

/**
 * Paths of a new-layout template after unzipping: its one json, and the optional background video
 * and mv colour and mask videos (null when absent).
 */
@Keep
public class AeZipDemo {
    private String json;
    private String bg;
    private String mvColor;
    private String mvMask;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getMvColor() {
        return mvColor;
    }

    public void setMvColor(String mvColor) {
        this.mvColor = mvColor;
    }

    public String getMvMask() {
        return mvMask;
    }

    public void setMvMask(String mvMask) {
        this.mvMask = mvMask;
    }
}
