package com.ixlevel.doupai;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * Content URI of a file through the app's file provider (a file URI before Android 7).
 */
public class FileUriUtils {

    public static Uri getUri(File file) {
        return UriUtils.file2Uri(file);
    }
}
