/*
 * Each public scanner passes relative folder names to scan, which resolves them under the external
 * storage root and walks each recursively, keeping files that FileOpener.getFileType classes as
 * video. Results come back in traversal order with no sorting or deduplication. The walk runs on
 * the calling thread and reads the disk.
 */
package com.ixlevel.doupai;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the video files of a few known folders on external storage, one folder set per type:
 * 1 WeChat videos, 2 QQ videos, 3 camera videos, 4 downloaded and saved videos.
 */
public class LocalVideoScanner {

    public static List<File> scanWeChatVideos() {
        return scan("tencent/MicroMsg/WeiXin", "Pictures/WeiXin", "Download/WeiXin",
                "Android/data/com.tencent.mm/MicroMsg/Download");
    }

    public static List<File> scanQqVideos() {
        return scan("tencent/QQfile_recv", "Tencent/QQfile_recv", "Tencent/QQ_Videos", "Pictures/QQ",
                "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
    }

    public static List<File> scanCameraVideos() {
        return scan("DCIM/Camera", "DCIM/Video");
    }

    public static List<File> scanDownloadedVideos() {
        return scan("Download", "Movies");
    }

    private static List<File> scan(String... folders) {
        List<File> list = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String folder : folders) {
            collect(new File(root, folder), list);
        }
        return list;
    }

    private static void collect(File dir, List<File> list) {
        File[] files = dir.listFiles();
        // listFiles returns null for missing, non-directory or unreadable paths, so absent folders
        // are skipped quietly.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses one level per nested folder, so deep trees are walked in full.
                collect(file, list);
            } else if (FileOpener.getFileType(file) == 1) {
                list.add(file);
            }
        }
    }
}
