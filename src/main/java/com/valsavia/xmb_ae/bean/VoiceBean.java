package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * An audio file: its path (url), shown name and duration in milliseconds.
 */
@Keep
public class VoiceBean implements Serializable {
    private String url;
    private String name;
    private long duration;

    public VoiceBean(String url, String name, long duration) {
        this.url = url;
        this.name = name;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
