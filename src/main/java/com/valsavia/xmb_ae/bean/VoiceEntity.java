package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

/**
 * A row of the music list: a header (item type 0) carrying a folder title, or a track (item type
 * 1) carrying its VoiceBean.
 */
@Keep
public class VoiceEntity {
    public static final int HEADER = 0;
    public static final int VOICE = 1;

    private final int itemType;
    private final String title;
    private final VoiceBean voiceBean;

    private VoiceEntity(int itemType, String title, VoiceBean voiceBean) {
        this.itemType = itemType;
        this.title = title;
        this.voiceBean = voiceBean;
    }

    public static VoiceEntity header(String title) {
        return new VoiceEntity(HEADER, title, null);
    }

    public static VoiceEntity voice(VoiceBean voiceBean) {
        return new VoiceEntity(VOICE, voiceBean.getName(), voiceBean);
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public VoiceBean getVoiceBean() {
        return voiceBean;
    }
}
