/*
 * Hands one path to the system media scanner, with no MIME type and no completion callback.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanUtils {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
