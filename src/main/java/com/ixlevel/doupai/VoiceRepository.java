/*
 * Builds one flat list of folder header rows and track rows for audio on the device. The media
 * library is read first, newest additions first, and each path it yields is recorded. A recursive
 * walk of external storage then adds the files the library did not list, reading their duration
 * from the file. The LinkedHashMap keeps folders in the order they are first met, so library
 * folders come before scan-only ones.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.VoiceEntity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds audio files: the media library's tracks, then audio files under external storage that the
 * library does not list. Rows are grouped by folder, each group under a header row.
 */
public class VoiceRepository {
    private static VoiceRepository instance;

    /**
     * Lazily creates one shared instance; it keeps no state between loadVoices calls.
     */
    public static synchronized VoiceRepository getInstance() {
        if (instance == null) {
            instance = new VoiceRepository();
        }
        return instance;
    }

    public ArrayList<VoiceEntity> loadVoices(Context context) {
        Map<String, List<VoiceBean>> folders = new LinkedHashMap<>();
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no path, or whose file is gone, are skipped.
                    if (path != null && new File(path).isFile()) {
                        add(folders, paths, new File(path), cursor.getLong(1));
                    }
                }
            } finally {
                // Closed in finally, so a failure in add cannot leave the cursor open.
                cursor.close();
            }
        }

        List<File> files = FileUtils.listFilesInDirWithFilter(Environment.getExternalStorageDirectory(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Keeps files for which FileOpener.getFileType returns 2, the same test the audio
                // picker uses.
                return file.isFile() && FileOpener.getFileType(file) == 2;
            }
        }, true);
        for (File file : files) {
            // A file the library already listed keeps the library's duration and is not added
            // twice.
            if (!paths.contains(file.getAbsolutePath())) {
                add(folders, paths, file, durationOf(file));
            }
        }

        ArrayList<VoiceEntity> result = new ArrayList<>();
        for (Map.Entry<String, List<VoiceBean>> folder : folders.entrySet()) {
            result.add(VoiceEntity.header(folder.getKey()));
            for (VoiceBean bean : folder.getValue()) {
                result.add(VoiceEntity.voice(bean));
            }
        }
        return result;
    }

    private static void add(Map<String, List<VoiceBean>> folders, List<String> paths, File file, long durationMs) {
        // Groups by the parent folder's name only, so same-named folders in different places share
        // one group; a file with no parent goes under the empty name.
        String folder = file.getParentFile() == null ? "" : file.getParentFile().getName();
        List<VoiceBean> list = folders.get(folder);
        if (list == null) {
            list = new ArrayList<>();
            folders.put(folder, list);
        }
        list.add(new VoiceBean(file.getAbsolutePath(), FileUtils.getFileNameNoExtension(file), durationMs));
        paths.add(file.getAbsolutePath());
    }

    /**
     * Milliseconds, read by MediaMetadataRetriever or, for a WAV it cannot read, from the header;
     * 0 when unknown.
     */
    private static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // An unreadable source and a non-numeric duration both throw RuntimeException, which
            // falls through to the WAV path.
            if (duration != null) return Long.parseLong(duration);
        } catch (RuntimeException ignored) {
        } finally {
            // release is wrapped so an error there cannot replace the value returned from the try.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        long[] wav = AudioMixer.readWav(file);
        return wav == null ? 0 : wav[1] * 1000 / wav[2];
    }
}
