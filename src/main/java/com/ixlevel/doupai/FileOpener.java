/*
 * Classifies a file by the text after its last dot against two fixed lists and maps that class to
 * a MIME wildcard for share and openFile. Both build a chooser around an intent carrying a Uri
 * from UriUtils with read permission, then start it from the application context, which needs
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixlevel.doupai;

import android.content.Intent;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's type by its extension and hands the file to other apps.
 */
public class FileOpener {
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv",
            "wmv", "m4v", "webm", "ts", "mpg", "mpeg");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "amr", "flac",
            "ogg", "wma");

    /**
     * @return 1 video, 2 audio, 3 other file
     */
    public static int getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot gives ""; case is folded with the root locale, so "Clip.MP4" becomes "mp4" and
        // type 1, while "notes" becomes "" and type 3. A trailing dot also gives "".
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (VIDEO.contains(extension)) return 1;
        if (AUDIO.contains(extension)) return 2;
        return 3;
    }

    /**
     * Sends the file to an app the user picks.
     */
    public static void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        // Lets the receiving app read the Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, "分享"));
    }

    /**
     * Opens the file in an app the user picks.
     */
    public static void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(file), getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, "打开方式"));
    }

    private static String getMimeType(File file) {
        switch (getFileType(file)) {
            case 1:
                return "video/*";
            case 2:
                return "audio/*";
            default:
                return "*/*";
        }
    }

    private static void start(Intent intent) {
        // Starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
