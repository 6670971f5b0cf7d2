/*
 * A read-only pair of a category's name and its list address; being Serializable, it can be passed
 * between screens.
 */
package com.valsavia.xmb_ae.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One template category of the ae_config_url answer.
 */
@Keep
public class HomeType implements Serializable {
    private String group_name;
    private String group_url;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_url() {
        return group_url;
    }
}
