/*
 * A read-only template entry: name, description, cover, demo video and zip as strings, plus a VIP
 * flag, filled by whatever parses the list. @Keep stops code shrinking from removing or renaming
 * these members.
 */
package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One template of a category list.
 */
@Keep
public class AEBean implements Serializable {
    private String template_name;
    private String template_des;
    private String template_cover;
    private String template_demo_video;
    private String template_zip;
    private boolean vip_template;

    public String getTemplate_name() {
        return template_name;
    }

    public String getTemplate_des() {
        return template_des;
    }

    public String getTemplate_cover() {
        return template_cover;
    }

    public String getTemplate_demo_video() {
        return template_demo_video;
    }

    public String getTemplate_zip() {
        return template_zip;
    }

    public boolean isVipTemplate() {
        return vip_template;
    }
}
