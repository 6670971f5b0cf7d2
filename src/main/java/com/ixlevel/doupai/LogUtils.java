/*
 * One static LogConfig, set through chained setters from getConfig(), controls both outputs of
 * log: logcat at debug level under its tag, and a file append. Both flags start false, so nothing
 * is logged until configured. save is synchronized on the class, so concurrent lines don't
 * interleave; each call opens, appends one line and closes the file.
 */
package com.ixlevel.doupai;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App log: printed to logcat while debug is on, and appended to files/log/app.log while saving is
 * on.
 */
public class LogUtils {
    private static final LogConfig CONFIG = new LogConfig();

    public static class LogConfig {
        private boolean debug;
        private boolean saveLog;
        private String tag = "LogUtils";

        public LogConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LogConfig setSaveLog(boolean saveLog) {
            this.saveLog = saveLog;
            return this;
        }

        public LogConfig setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    public static LogConfig getConfig() {
        return CONFIG;
    }

    public static void log(String msg) {
        if (CONFIG.debug) {
            Log.d(CONFIG.tag, msg);
        }
        // Saving waits until MyApp.appContext is set, since the log folder comes from it.
        if (CONFIG.saveLog && MyApp.appContext != null) {
            save(msg);
        }
    }

    private static synchronized void save(String msg) {
        File dir = new File(MyApp.appContext.getFilesDir(), "log");
        // Gives up quietly if the folder neither exists nor can be created.
        if (!dir.exists() && !dir.mkdirs()) return;
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The true flag appends, so earlier lines are kept across calls and launches.
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
            writer.write(time + " " + CONFIG.tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is reported to logcat only and the message is dropped.
            Log.e(CONFIG.tag, "save log failed", e);
        }
    }
}
