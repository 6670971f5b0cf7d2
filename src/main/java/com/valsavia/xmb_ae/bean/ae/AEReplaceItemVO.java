package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One line of a layer's replace list: the slot type code and, once filled, its value (the new
 * text, or the path of the chosen file).
 */
@Keep
public class AEReplaceItemVO implements Serializable {
    private int type;
    private String path;

    public AEReplaceItemVO(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "AEReplaceItemVO{type=" + type + ", path=" + path + "}";
    }
}
