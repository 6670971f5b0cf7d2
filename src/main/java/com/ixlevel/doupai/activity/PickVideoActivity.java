/*
 * Connects a function choice to the editor. start() passes the label as an extra, and onCreate
 * shows it as the title and, on first creation only, opens PickerActivity for at most one item.
 * onActivityResult then hands the first picked path and the label to
 * VideoFunctionDialog.openEditFunction, or finishes when nothing usable came back.
 */
package com.ixlevel.doupai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.ixlevel.doupai.VideoFunctionDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.util.ArrayList;

/**
 * Picks one video through the media picker and opens the editor for the function label it was
 * started with. A cancelled pick just closes it.
 */
public class PickVideoActivity extends BaseAppCompatActivity {
    private static final int REQUEST_PICK_VIDEO = 100;
    private String label;

    public static void start(Activity activity, String label) {
        Intent intent = new Intent(activity, PickVideoActivity.class);
        intent.putExtra("label", label);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        label = getIntent().getStringExtra("label");
        setTitle(label);
        // The picker opens only on first creation, so recreating this screen while a pick is
        // pending does not stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, result code or empty data, a cancel included, falls through to
        // finish().
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == 19901026 && data != null) {
            ArrayList<Media> result = data.getParcelableArrayListExtra("select_result");
            if (result != null && !result.isEmpty()) {
                // The return skips the finish() below.
                VideoFunctionDialog.openEditFunction(this, label, result.get(0).path);
                return;
            }
        }
        finish();
    }
}
