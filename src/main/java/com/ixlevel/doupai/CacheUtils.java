package com.ixlevel.doupai;

import android.content.Context;

import java.io.File;

public class CacheUtils {
    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    public static File getCacheDir() {
        Context context = AppContext.get();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
