/*
 * Answers permission questions. All-files access goes through the platform's storage-manager check
 * on newer devices, other permissions go through PermissionUtils, and the storage helpers check
 * the read and write pair from PermissionUtils2. It also reads the app's version name.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;

public class PermissionChecker {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /**
     * All-files access is a special permission from API 30 on; every other permission is a
     * runtime grant.
     */
    public static boolean hasPermission(String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Reads the all-files grant for the primary external storage volume.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return PermissionUtils.isGranted(permission);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtils.isGranted(PermissionUtils2.STORAGE_PERMISSIONS);
    }

    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean isStorageReady(Context context) {
        return hasStoragePermission(context);
    }

    public static String getVersionName() {
        Context context = MyApp.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version name comes back as an empty string rather
            // than null.
            return "";
        }
    }
}
