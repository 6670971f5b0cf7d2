// Stand-in for the app maker's SDK (not served by any registry): start helpers, messages, device info.
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nil.crash.utils.CrashApp;

public class BaseUtils {

    /**
     * Starts from the current activity, or from the application in a new task when none is shown.
     */
    public static void startActivity(Intent intent) {
        Context from = CrashApp.getTopActivity();
        if (from == null) {
            from = CrashApp.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void startActivity(Class<?> activityClass) {
        startActivity(new Intent(CrashApp.getApp(), activityClass));
    }

    public static void start(Intent intent) {
        startActivity(intent);
    }

    public static void showMessage(final String message) {
        CrashApp.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CrashApp.getApp(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "品牌：" + Build.MANUFACTURER
                + "\n型号：" + Build.MODEL
                + "\n系统版本：Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\n屏幕：" + dm.widthPixels + "x" + dm.heightPixels
                + "\n应用包名：" + context.getPackageName();
    }

    /**
     * Shows the device code (the system's Android ID) with a button that copies it.
     */
    public static void openCode(final Activity activity) {
        final String code = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        new AlertDialog.Builder(activity)
                .setTitle("设备码")
                .setMessage(code)
                .setNegativeButton("关闭", null)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", code));
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    /**
     * No update service is behind this stand-in, so there is never a newer version.
     */
    public static void checkUpdate(Activity activity, boolean showTip) {
        if (showTip) {
            Toast.makeText(activity, "暂无新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the context is an activity that is finishing or destroyed, so no dialog or screen
     * should be opened from it.
     */
    public static boolean 皻赎咢嶦(Context context) {
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
