/*
 * Lets the user pick one audio file from three folders and returns its path to the caller.
 * onCreate wires a list tap to setResult and finish. It initializes LanSo before the LanSo temp
 * folder is read, then fills the list from the music, downloads and LanSo temp folders, in that
 * order.
 */
package com.ixlevel.doupai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.FileOpener;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.RecyclerHelper;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LanSoEditorBox;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the audio files of the music and download folders and of the works folder; a tap returns
 * the file's path in the "path" extra to the activity that started it with REQUEST_CODE.
 */
public class AudioPickerActivity extends BaseAppCompatActivity {
    /**
     * Request code passed by start; the caller matches it in onActivityResult.
     */
    public static final int REQUEST_CODE = 400;

    private RecyclerHelper listHelper;

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AudioPickerActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recycle_view);
        setTitle(getIntent().getStringExtra("title"));
        listHelper = new RecyclerHelper(findViewById(R.id.recycler_view));
        listHelper.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                // Every item is a File, since only addAudioFiles fills the list.
                File file = (File) listHelper.getData().get(position);
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
                finish();
            }
        });
        // Runs before getTempFileDir is read for the third folder.
        LansongInit.initLanSo();
        List<File> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        addAudioFiles(files, new File(root, Environment.DIRECTORY_MUSIC));
        addAudioFiles(files, new File(root, Environment.DIRECTORY_DOWNLOADS));
        addAudioFiles(files, new File(LanSoEditorBox.getTempFileDir()));
        listHelper.setData(files);
        // With no files, the empty list still shows, along with a short toast.
        if (files.isEmpty()) {
            ToastUtils.showShort("没有找到音频文件");
        }
    }

    private static void addAudioFiles(List<File> files, File dir) {
        // Only direct children are checked; subfolders are not searched.
        File[] children = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, so that folder adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isFile() && FileOpener.getFileType(file) == 2) {
                files.add(file);
            }
        }
    }
}
