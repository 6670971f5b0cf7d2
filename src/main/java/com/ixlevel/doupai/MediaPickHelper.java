package com.ixlevel.doupai;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;

/**
 * Opens the media picker. selectMode is 100 for images, 101 for images and videos, 102 for
 * videos; the picked list comes back to onActivityResult under result code 19901026, extra
 * "select_result".
 */
public class MediaPickHelper {

    public static void pick(Activity activity, int selectMode, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("max_select_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
