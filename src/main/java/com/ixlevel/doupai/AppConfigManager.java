package com.ixlevel.doupai;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixlevel.doupai.bean.AppConfigVO;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads assets/app_config.json once. getConfig, getPayConfig and getInstance are one call; so are
 * isVip and isVipUser, whose answer comes from the payment SDK.
 */
public class AppConfigManager {
    private static final String CONFIG_FILE = "app_config.json";
    private static final String PREFS = "app_config";
    private static final String KEY_FREE_TRIAL = "free_trial_count";
    private static AppConfigVO config;

    public static synchronized AppConfigVO getConfig(Context context) {
        if (config == null) {
            try (Reader reader = new InputStreamReader(context.getApplicationContext().getAssets().open(CONFIG_FILE), "UTF-8")) {
                config = new Gson().fromJson(reader, AppConfigVO.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
            }
        }
        return config;
    }

    public static AppConfigVO getPayConfig(Context context) {
        return getConfig(context);
    }

    public static AppConfigVO getInstance(Context context) {
        return getConfig(context);
    }

    public static boolean isVip(Context context) {
        return PayUtils.isVip(context);
    }

    public static boolean isVipUser(Context context) {
        return isVip(context);
    }

    /**
     * Returns the free exports left; the count starts at the configured free_trial_count.
     */
    public static int getFreeTrialCount() {
        Context context = MyApp.appContext;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_FREE_TRIAL, getConfig(context).getFree_trial_count());
    }

    /**
     * Uses up one free export; the count never goes below zero.
     */
    public static void useFreeTrial() {
        int count = getFreeTrialCount();
        if (count > 0) {
            SharedPreferences prefs = MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putInt(KEY_FREE_TRIAL, count - 1).apply();
        }
    }
}
