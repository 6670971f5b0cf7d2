package com.ixlevel.doupai;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * File operations for exported works. process and deleteFile both delete the file.
 */
public class ExportFileChecker {

    public static boolean exists(String path) {
        return FileUtils.isFileExists(path);
    }

    /**
     * A usable export is an existing, non-empty file.
     */
    public static boolean isValid(String path) {
        File file = FileUtils.getFileByPath(path);
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean delete(String path) {
        return FileUtils.delete(path);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.delete(file);
    }

    public static boolean process(File file) {
        return deleteFile(file);
    }

    /**
     * Makes the parent folder and removes an old file of the same name, so a new one can be
     * written there.
     */
    public static boolean prepare(File file) {
        return FileUtils.createOrExistsDir(file.getParentFile()) && (!file.exists() || file.delete());
    }

    /**
     * Copies src to dest; an existing dest is replaced unless the listener refuses.
     */
    public static boolean convert(String srcPath, String destPath, FileUtils.OnReplaceListener listener) {
        return FileUtils.copy(srcPath, destPath, listener);
    }

    public static String getFileSize(String path) {
        return FileUtils.getSize(path);
    }

    public static String formatFileSize(File file) {
        return FileUtils.getSize(file);
    }

    public static String formatSize(File file) {
        return formatFileSize(file);
    }

    public static List<File> listFiles(String dirPath, FileFilter filter, boolean recursive) {
        return FileUtils.listFilesInDirWithFilter(dirPath, filter, recursive);
    }

    public static String getExtension(File file) {
        return FileUtils.getFileExtension(file);
    }

    public static String getBaseName(File file) {
        return FileUtils.getFileNameNoExtension(file);
    }

    public static boolean rename(File file, String newName) {
        return FileUtils.rename(file, newName);
    }
}
