package com.ixlevel.doupai;

import android.content.Intent;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Hands a video file to other apps, to share it or to play it.
 */
public class FileShareHelper {

    public static void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Sharing goes through a chooser titled by a string resource.
        start(Intent.createChooser(intent, MyApp.appContext.getString(R.string.core_share_title)));
    }

    public static void openVideo(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Viewing starts the intent directly with no chooser; if no app can play video,
        // startActivity throws ActivityNotFoundException.
        start(intent);
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.appContext.startActivity(intent);
    }
}
