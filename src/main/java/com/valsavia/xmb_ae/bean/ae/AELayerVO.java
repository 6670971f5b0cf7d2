/*
 * Serializable value object for one layer of an animation template. It holds a type tag plus the
 * fields that type uses: a background path; a json path with its config, drawable, replacement
 * data and number; or a pair of colour and mask video paths. getLayerTypeByFileName derives the
 * tag from a file name, and toString gives a one-line debug text listing only the fields that are
 * set.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import com.ixlevel.doupai.FileExtensionUtils;
import com.lansosdk.LanSongAe.LSOAeDrawable;

import java.io.Serializable;

@Keep
public class AELayerVO implements Serializable {

    @Keep
    public enum LayerType {
        /**
         * getLayerTypeByFileName never returns mv, so that value can only come through setType.
         */
        bg, json, mv, mvColor, mvMask, unknown
    }

    private LayerType type;

    private String bgPath;

    private String jsonPath;
    private AEConfigVO jsonConfig;
    private LSOAeDrawable jsonDrawable;
    private AEReplaceVO jsonReplace;
    /**
     * Stays -1 until setJsonNO is called.
     */
    private int jsonNO = -1;

    private String mvColorPath;
    private String mvMaskPath;

    /**
     * Markers are tested in the order _bg, _json, _mvColor, _mvMask, and the first one
     * FileExtensionUtils.contains reports wins. A name matching both _bg and _json gives bg, and a
     * name matching none gives unknown.
     */
    public static LayerType getLayerTypeByFileName(String fileName) {
        LayerType type = LayerType.unknown;
        if (FileExtensionUtils.contains(fileName, "_bg")) {
            type = LayerType.bg;
        } else if (FileExtensionUtils.contains(fileName, "_json")) {
            type = LayerType.json;
        } else if (FileExtensionUtils.contains(fileName, "_mvColor")) {
            type = LayerType.mvColor;
        } else if (FileExtensionUtils.contains(fileName, "_mvMask")) {
            type = LayerType.mvMask;
        }
        return type;
    }

    /**
     * type and jsonNO are always written, the other fields only when set, and every entry ends
     * with a comma. With type bg, null objects and paths rejected by isNotEmpty, the result is
     * AELayerVO【type=bg,jsonNO=-1,】.
     */
    public String toS() {
        StringBuffer debugInfo = new StringBuffer();
        debugInfo.append("AELayerVO【");
        debugInfo.append("type=");
        debugInfo.append(type);
        debugInfo.append(",");
        if (FileExtensionUtils.isNotEmpty(bgPath)) {
            debugInfo.append("bgPath=");
            debugInfo.append(bgPath);
            debugInfo.append(",");
        }

        //json
        if (FileExtensionUtils.isNotEmpty(jsonPath)) {
            debugInfo.append("jsonPath=");
            debugInfo.append(jsonPath);
            debugInfo.append(",");
        }
        // The drawable, config and replacement objects are appended through their own toString.
        if (jsonDrawable != null) {
            debugInfo.append("jsonDrawable=");
            debugInfo.append(jsonDrawable);
            debugInfo.append(",");
        }
        if (jsonConfig != null) {
            debugInfo.append("jsonConfig=");
            debugInfo.append(jsonConfig);
            debugInfo.append(",");
        }
        if (jsonReplace != null) {
            debugInfo.append("jsonReplace=");
            debugInfo.append(jsonReplace);
            debugInfo.append(",");
        }

        //jsonNo
        debugInfo.append("jsonNO=");
        debugInfo.append(jsonNO);
        debugInfo.append(",");

        //mv
        if (FileExtensionUtils.isNotEmpty(mvColorPath)) {
            debugInfo.append("mvColorPath=");
            debugInfo.append(mvColorPath);
            debugInfo.append(",");
        }
        if (FileExtensionUtils.isNotEmpty(mvMaskPath)) {
            debugInfo.append("mvMaskPath=");
            debugInfo.append(mvMaskPath);
            debugInfo.append(",");
        }

        debugInfo.append("】");
        return debugInfo.toString();
    }

    @Override
    public String toString() {
        // toString delegates to toS, so logging or string concatenation shows the debug form.
        return toS();
    }

    /**
     * GETTER SETTER
     */
    public LayerType getType() {
        return type;
    }

    public void setType(LayerType type) {
        this.type = type;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public AEConfigVO getJsonConfig() {
        return jsonConfig;
    }

    public void setJsonConfig(AEConfigVO jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public String getMvColorPath() {
        return mvColorPath;
    }

    public void setMvColorPath(String mvPath) {
        this.mvColorPath = mvPath;
    }

    public String getMvMaskPath() {
        return mvMaskPath;
    }

    public void setMvMaskPath(String mvPath) {
        this.mvMaskPath = mvPath;
    }

    public LSOAeDrawable getJsonDrawable() {
        return jsonDrawable;
    }

    public void setJsonDrawable(LSOAeDrawable jsonDrawable) {
        this.jsonDrawable = jsonDrawable;
    }

    public AEReplaceVO getJsonReplace() {
        return jsonReplace;
    }

    public void setJsonReplace(AEReplaceVO jsonReplace) {
        this.jsonReplace = jsonReplace;
    }

    public int getJsonNO() {
        return jsonNO;
    }

    public void setJsonNO(int jsonNO) {
        this.jsonNO = jsonNO;
    }
}
