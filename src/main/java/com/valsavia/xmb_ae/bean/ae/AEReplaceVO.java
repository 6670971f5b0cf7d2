package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The replace list of one json layer: its text items (repItems) and its image/video items
 * (mediaItems), each in the order of the list file.
 */
@Keep
public class AEReplaceVO implements Serializable {
    private List<AEReplaceItemVO> repItems = new ArrayList<>();
    private List<AEReplaceItemVO> mediaItems = new ArrayList<>();

    public List<AEReplaceItemVO> getRepItems() {
        return repItems;
    }

    public List<AEReplaceItemVO> getMediaItems() {
        return mediaItems;
    }

    @Override
    public String toString() {
        return "AEReplaceVO{repItems=" + repItems + ", mediaItems=" + mediaItems + "}";
    }
}
