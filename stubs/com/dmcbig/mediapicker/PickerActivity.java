// Stand-in for the dmcbig media picker (not served by any registry): lists the device's images and/or
// videos (MediaStore plus matching files under external storage), newest first, as checkable rows.
// Extras: "select_mode" 100 image / 101 both / 102 video, "max_select_count", "max_select_size".
// Done returns result code 19901026 with "select_result", an ArrayList<Media>.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PickerActivity extends Activity {
    public static final int RESULT_CODE = 19901026;
    private static final int TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "mkv", "mov", "avi", "webm", "m4v"};

    private int selectMode;
    private long maxSize;
    private final List<Media> medias = new ArrayList<>();
    private final Set<String> paths = new HashSet<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectMode = getIntent().getIntExtra("select_mode", 101);
        final int maxCount = getIntent().getIntExtra("max_select_count", 1);
        maxSize = getIntent().getLongExtra("max_select_size", Long.MAX_VALUE);
        setTitle("选择" + (selectMode == 100 ? "图片" : selectMode == 102 ? "视频" : "图片或视频"));

        queryMediaStore();
        scanDir(Environment.getExternalStorageDirectory());
        Collections.sort(medias, new Comparator<Media>() {
            @Override
            public int compare(Media a, Media b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<String> names = new ArrayList<>();
        for (Media media : medias) {
            names.add(media.name + "\n" + media.path);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row here is plain text (name and path) in a checkable list, unlike the real picker,
        // which shows a grid of thumbnails.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Media> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < medias.size(); i++) {
                    if (checked.get(i)) result.add(medias.get(i));
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("select_result", result);
                setResult(RESULT_CODE, data);
                finish();
            }
        });
    }

    private void queryMediaStore() {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(selectMode == 102 ? TYPE_VIDEO : TYPE_IMAGE),
                String.valueOf(selectMode == 100 ? TYPE_IMAGE : TYPE_VIDEO)};
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, args, null);
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            add(new Media(cursor.getString(0), cursor.getString(1), cursor.getLong(2) * 1000,
                    cursor.getInt(3), cursor.getLong(4)));
        }
        cursor.close();
    }

    /**
     * Walks the folder tree, skipping hidden folders.
     */
    private void scanDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                scanDir(file);
                continue;
            }
            int type = typeOf(file.getName());
            if (type != 0) {
                add(new Media(file.getAbsolutePath(), file.getName(), file.lastModified(), type, file.length()));
            }
        }
    }

    private int typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (selectMode != 102) {
            for (String e : IMAGE_EXT) if (e.equals(ext)) return TYPE_IMAGE;
        }
        if (selectMode != 100) {
            for (String e : VIDEO_EXT) if (e.equals(ext)) return TYPE_VIDEO;
        }
        return 0;
    }

    private void add(Media media) {
        if (media.path == null || media.size > maxSize || !paths.add(media.path)) return;
        medias.add(media);
    }
}
