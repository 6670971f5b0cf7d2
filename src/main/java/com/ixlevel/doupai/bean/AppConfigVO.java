/*
 * A holder with getters only; its fields keep their Java defaults (false, null, 0) unless the
 * config parser sets them.
 */
package com.ixlevel.doupai.bean;

/**
 * The app's own settings, read from assets/app_config.json.
 */
public class AppConfigVO {
    private boolean pay_switch;
    private String qq;
    private String weixin;
    private String vip_ziliao_url;
    private int free_trial_count;

    public boolean isPaySwitch() {
        return pay_switch;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getVip_ziliao_url() {
        return vip_ziliao_url;
    }

    public int getFree_trial_count() {
        return free_trial_count;
    }
}
