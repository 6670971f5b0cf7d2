package com.ixlevel.doupai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored display mode: 1 is the large-font "old man" mode, 0 the normal one. getScaleMode and
 * getOldManMode read the same value.
 */
public class DisplayConfig {
    private static final String PREFS = "display_config";
    private static final String KEY_SCALE_MODE = "scale_mode";

    private static SharedPreferences prefs() {
        return MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getScaleMode() {
        return prefs().getInt(KEY_SCALE_MODE, 0);
    }

    public static int getOldManMode() {
        return getScaleMode();
    }

    public static void setScaleMode(int mode) {
        prefs().edit().putInt(KEY_SCALE_MODE, mode).apply();
    }
}
