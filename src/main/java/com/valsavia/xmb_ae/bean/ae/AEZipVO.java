package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import com.lansosdk.box.LSOAudioAsset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded template: its layers keyed by layer number in ascending order, the json paths in that
 * order (a layer's jsonNO indexes this list), and total, the number of replaceable items.
 */
@Keep
public class AEZipVO {
    public int total;

    private Map<String, AELayerVO> layerMap = new LinkedHashMap<>();
    private List<String> jsonPathAry = new ArrayList<>();
    private boolean hasBgLayer;
    private LSOAudioAsset audioAsset;

    public Map<String, AELayerVO> getLayerMap() {
        return layerMap;
    }

    public List<String> getJsonPathAry() {
        return jsonPathAry;
    }

    public boolean isHasBgLayer() {
        return hasBgLayer;
    }

    public void setHasBgLayer(boolean hasBgLayer) {
        this.hasBgLayer = hasBgLayer;
    }

    public LSOAudioAsset getAudioAsset() {
        return audioAsset;
    }

    public void setAudioAsset(LSOAudioAsset audioAsset) {
        this.audioAsset = audioAsset;
    }
}
