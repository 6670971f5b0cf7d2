/*
 * Thin wrappers over android.util.Log at debug, info and warning level. Tag and message pass
 * through unchanged.
 */
package com.ixlevel.doupai;

import android.util.Log;

public class AppLog {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
