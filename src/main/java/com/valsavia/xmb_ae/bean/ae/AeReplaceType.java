package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One replaceable slot of a template: its type code (which is also the request code of the screen
 * that fills it) and the value chosen for it, a text or a file path.
 */
@Keep
public class AeReplaceType implements Serializable {
    public static final int TEXT = 120;
    public static final int IMAGE = 121;
    public static final int VIDEO = 122;
    public static final int IMAGE_OR_VIDEO = 123;

    private int type;
    private String value;
    private int mediaType;

    public AeReplaceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
