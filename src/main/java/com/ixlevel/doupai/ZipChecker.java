package com.ixlevel.doupai;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipChecker {

    /**
     * A zip file starts with the local file header signature "PK\3\4".
     */
    public static boolean isZip(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != 4) return false;
        } catch (IOException e) {
            return false;
        }
        return head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
    }

    public static boolean isZipFile(String path) {
        return isZip(path);
    }

    /**
     * Lets the media library pick up the finished file.
     */
    public static void check(Context context, String path) {
        if (FileExtensionUtils.isValidFile(path)) {
            MediaScanUtils.scanFile(context, path);
        }
    }
}
