/*
 * Takes a permission request from an explanatory AlertDialog through to the caller's callback. The
 * dialog's positive button calls requestPermissions. That method ends at once when everything is
 * already held, sends all-files access on API 30 and up to the system settings page, or asks
 * through PermissionUtils. On a denial no callback runs; openSettingsIfDenied only adds a trip to
 * the app's settings page, and request always passes false.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Asks for permissions, optionally after a dialog that explains why; the callback runs only when
 * every asked permission is granted.
 */
public class PermissionUtils2 {
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /**
     * The read and write storage pair, used as the default set and by PermissionChecker's storage
     * checks.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] PERMISSIONS = STORAGE_PERMISSIONS;

    public interface OnPermissionGranted {
        void onPermissionGranted(List<String> granted);
    }

    /**
     * Storage request that uses the stock message and button texts from string resources.
     */
    public static void requestPermission(Activity activity, String title, OnPermissionGranted callback) {
        request(activity, title, activity.getString(R.string.core_storage_permission_message),
                activity.getString(R.string.core_permission_allow), activity.getString(R.string.core_permission_cancel),
                STORAGE_PERMISSIONS, callback);
    }

    public static void requestPermission(Activity activity, String title, String message, String positive,
                                         String negative, String[] permissions, OnPermissionGranted callback) {
        request(activity, title, message, positive, negative, permissions, callback);
    }

    public static void showPermissionDialog(Activity activity, String title, String message, String positive,
                                            String negative, String[] permissions, OnPermissionGranted callback) {
        request(activity, title, message, positive, negative, permissions, callback);
    }

    /**
     * The negative button has no listener, so declining only dismisses the dialog and never
     * reaches the callback.
     */
    public static void request(final Activity activity, String title, String message, String positive,
                               String negative, final String[] permissions, final OnPermissionGranted callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, null)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(activity, permissions, callback, false);
                    }
                })
                .show();
    }

    /**
     * With openSettingsIfDenied, a permission denied for good sends the user to the app's
     * settings page.
     */
    public static void requestPermissions(Activity activity, final String[] permissions,
                                          final OnPermissionGranted callback, final boolean openSettingsIfDenied) {
        // When all-files access is in the array on API 30 or later, the whole array goes to the
        // settings flow, and the other entries are not requested at runtime there.
        if (Arrays.asList(permissions).contains(MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAllFilesAccess(activity, permissions, callback);
            return;
        }
        // Already granted: the callback runs at once, synchronously, with the full asked list and
        // no system prompt.
        if (PermissionUtils.isGranted(permissions)) {
            callback.onPermissionGranted(Arrays.asList(permissions));
            return;
        }
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // The recheck makes the callback run only when every asked permission is held,
                // whatever list onGranted carries; the callback still receives onGranted's list.
                if (PermissionUtils.isGranted(permissions)) {
                    callback.onPermissionGranted(granted);
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // A plain denial, or a permanent one without the flag, ends here silently.
                if (openSettingsIfDenied && !deniedForever.isEmpty()) {
                    PermissionUtils.launchAppDetailsSettings();
                }
            }
        }).request();
    }

    /**
     * All-files access is granted on a settings page; the grant is checked when the asking
     * activity comes back to the front.
     */
    private static void requestAllFilesAccess(final Activity activity, final String[] permissions,
                                              final OnPermissionGranted callback) {
        // Already held: the callback runs immediately and the settings page is skipped.
        if (PermissionChecker.hasPermission(MANAGE_EXTERNAL_STORAGE)) {
            callback.onPermissionGranted(Arrays.asList(permissions));
            return;
        }
        // The listener lives on the Application because the grant can only be checked after the
        // user returns from settings, which shows up as this activity resuming.
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Other activities resuming are ignored; only the exact asking instance counts.
                if (resumed != activity) return;
                // Unregistered on the first matching resume whether or not access was given, so a
                // refusal leaves nothing registered and the callback fires at most once.
                app.unregisterActivityLifecycleCallbacks(this);
                if (PermissionChecker.hasPermission(MANAGE_EXTERNAL_STORAGE)) {
                    callback.onPermissionGranted(Arrays.asList(permissions));
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // If the activity is destroyed without resuming, the listener is dropped here
                // instead.
                if (a == activity) app.unregisterActivityLifecycleCallbacks(this);
            }
        });
        // The package uri opens this app's own entry; the listener is registered before this call,
        // so the return trip is already watched.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
