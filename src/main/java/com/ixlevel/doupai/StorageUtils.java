/*
 * Returns the app-private cache directory of the application held by Utils.
 */
package com.ixlevel.doupai;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class StorageUtils {

    public static File getCacheDir() {
        return Utils.getApp().getCacheDir();
    }
}
