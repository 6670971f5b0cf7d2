// Stand-in for the app maker's SDK (not served by any registry): settings kept in SharedPreferences.
package com.nil.sdk.utils;

import android.content.Context;

import com.nil.crash.utils.CrashApp;

public class Spu {
    /**
     * A tag logs when the boolean "log_" + tag is set in the "spu" preferences.
     */
    public static boolean isLogEnabled(String tag) {
        return CrashApp.getApp().getSharedPreferences("spu", Context.MODE_PRIVATE)
                .getBoolean("log_" + tag, false);
    }
}
