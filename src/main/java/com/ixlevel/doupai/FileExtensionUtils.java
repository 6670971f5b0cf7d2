/*
 * Null-tolerant string and path checks built on TextUtils.isEmpty, which treats null and "" alike.
 */
package com.ixlevel.doupai;

import android.text.TextUtils;

import java.io.File;

public class FileExtensionUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean contains(String s, String part) {
        // A null s gives false instead of throwing; part itself must not be null.
        return s != null && s.contains(part);
    }

    public static boolean isValidFile(String path) {
        // An empty path returns false before touching File; a directory also gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isExtension(String extension, String expected) {
        // Called on expected, so extension may be null (false) but expected may not; case is
        // ignored, so "MP4" matches "mp4".
        return expected.equalsIgnoreCase(extension);
    }

    /**
     * The value itself when it is not empty, otherwise the fallback.
     */
    public static String resolveValue(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
