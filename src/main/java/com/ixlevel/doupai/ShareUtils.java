/*
 * Sends plain text through the system share chooser, whose title is a fixed Chinese string.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
