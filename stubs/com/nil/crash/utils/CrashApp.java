// Stand-in for the app maker's SDK (not served by any registry): Application base with UI-thread and
// background runners, and the current activity for starts made without one.
package com.nil.crash.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashApp extends Application {
    private static CrashApp app;
    private static Activity topActivity;
    private static final ExecutorService TASKS = Executors.newCachedThreadPool();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        topActivity = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) topActivity = null;
            }
        });
    }

    public static Application getApp() {
        return app;
    }

    /**
     * The activity created or resumed last and not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runTask(Runnable runnable) {
        TASKS.execute(runnable);
    }
}
