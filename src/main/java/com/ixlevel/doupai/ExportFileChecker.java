package com.ixlevel.doupai;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * Checks for exported works and the files written for them.
 */
public class ExportFileChecker {

    /**
     * A usable export is an existing, non-empty file.
     */
    public static boolean isValid(String path) {
        File file = FileUtils.getFileByPath(path);
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Makes the parent folder and removes an old file of the same name, so a new one can be
     * written there.
     */
    public static boolean prepare(File file) {
        return FileUtils.createOrExistsDir(file.getParentFile()) && (!file.exists() || file.delete());
    }
}
