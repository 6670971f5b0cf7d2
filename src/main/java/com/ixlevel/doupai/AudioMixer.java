package com.ixlevel.doupai;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.valsavia.xmb_ae.bean.VoiceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Byte-level audio work in plain Java, no codecs: cutting a track (sample-exact for WAV, by byte
 * share for other formats) and attaching a track to a video. Work runs off the main thread;
 * listeners are called on the main thread.
 */
public class AudioMixer {
    private static final String TAG = "AudioMixer";
    private static AudioMixer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Cutter cutter = new Cutter();

    public static synchronized AudioMixer getInstance() {
        if (instance == null) {
            instance = new AudioMixer();
        }
        return instance;
    }

    public Cutter getCutter() {
        return cutter;
    }

    /**
     * Writes "<video name>_music.mp4" next to the video: the video's bytes followed by the music
     * file in one more top-level "mdat" box (players keep the video's own streams; without codecs
     * the music is not encoded into them). Progress is reported in percent, out of 100. If
     * the file cannot be written, the video itself is reported.
     */
    public void mix(final String videoPath, final String audioPath, final MixListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File video = new File(videoPath);
                File audio = new File(audioPath);
                File out = new File(video.getParentFile(), FileUtils.getFileNameNoExtension(video) + "_music.mp4");
                String result = out.getAbsolutePath();
                try {
                    long total = video.length() + audio.length();
                    Progress progress = new Progress() {
                        @Override
                        public void onPercent(int percent) {
                            listener.onProgress(percent, 100);
                        }
                    };
                    OutputStream os = new FileOutputStream(out);
                    try {
                        long done = copy(video, 0, video.length(), os, 0, total, progress);
                        long boxSize = 8 + audio.length();
                        os.write(new byte[]{(byte) (boxSize >>> 24), (byte) (boxSize >>> 16), (byte) (boxSize >>> 8), (byte) boxSize,
                                'm', 'd', 'a', 't'});
                        copy(audio, 0, audio.length(), os, done, total, progress);
                    } finally {
                        os.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "mix failed, keeping the video without music", e);
                    out.delete();
                    result = videoPath;
                }
                final String outputPath = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(outputPath);
                    }
                });
            }
        }).start();
    }

    private interface Progress {
        void onPercent(int percent);
    }

    /**
     * Copies bytes [from, to) of src to os; done and total count bytes over the whole job, and
     * each new whole percent is posted to progress. Returns the new done.
     */
    private long copy(File src, long from, long to, OutputStream os, long done, long total, final Progress progress) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            if (in.skip(from) != from) throw new IOException("short file " + src);
            byte[] buffer = new byte[64 * 1024];
            long left = to - from;
            int lastPercent = -1;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                os.write(buffer, 0, n);
                left -= n;
                done += n;
                final int percent = (int) (done * 100 / Math.max(1, total));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onPercent(percent);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        return done;
    }

    /**
     * For a RIFF/WAVE file: {offset of the sample data, its length, bytes per second, bytes per
     * sample frame}; null for any other file.
     */
    static long[] readWav(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                byte[] head = new byte[12];
                raf.readFully(head);
                if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                    return null;
                }
                long byteRate = 0;
                long blockAlign = 1;
                byte[] chunk = new byte[8];
                while (raf.getFilePointer() + 8 <= raf.length()) {
                    raf.readFully(chunk);
                    String id = new String(chunk, 0, 4, "US-ASCII");
                    long size = le(chunk, 4, 4);
                    if ("fmt ".equals(id)) {
                        byte[] fmt = new byte[16];
                        raf.readFully(fmt);
                        byteRate = le(fmt, 8, 4);
                        blockAlign = Math.max(1, le(fmt, 12, 2));
                        raf.seek(raf.getFilePointer() - 16 + size + (size & 1));
                    } else if ("data".equals(id)) {
                        long offset = raf.getFilePointer();
                        return byteRate > 0 ? new long[]{offset, Math.min(size, raf.length() - offset), byteRate, blockAlign} : null;
                    } else {
                        raf.seek(raf.getFilePointer() + size + (size & 1));
                    }
                }
                return null;
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static long le(byte[] b, int offset, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xFF);
        }
        return value;
    }

    private static void putLe(byte[] b, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >>> (8 * i));
        }
    }

    public class Cutter {

        /**
         * Writes the part of the track between beginSeconds and endSeconds to outPath. A WAV keeps
         * its header (sizes updated) and is cut on sample frames; any other file is cut at the
         * same share of its bytes as of its duration. The result is a VoiceBean for the new file,
         * or null on failure; progress is reported in percent as the first value.
         */
        public void cut(final VoiceBean voice, final String outPath, final float beginSeconds, final float endSeconds, final CutCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VoiceBean result = null;
                    try {
                        result = cutFile(voice, outPath, beginSeconds, endSeconds, callback);
                    } catch (IOException e) {
                        Log.e(TAG, "cut failed", e);
                        new File(outPath).delete();
                    }
                    final VoiceBean bean = result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bean == null ? -1 : 0, bean);
                        }
                    });
                }
            }).start();
        }

        private VoiceBean cutFile(VoiceBean voice, String outPath, float beginSeconds, float endSeconds, final CutCallback callback) throws IOException {
            File src = new File(voice.getUrl());
            long[] wav = readWav(src);
            long start;
            long end;
            long durationMs;
            OutputStream os = new FileOutputStream(outPath);
            try {
                if (wav != null) {
                    long dataEnd = wav[0] + wav[1];
                    start = Math.min(dataEnd, wav[0] + (long) ((double) beginSeconds * wav[2]) / wav[3] * wav[3]);
                    end = Math.min(dataEnd, wav[0] + (long) ((double) endSeconds * wav[2]) / wav[3] * wav[3]);
                    byte[] header = new byte[(int) wav[0]];
                    InputStream in = new FileInputStream(src);
                    try {
                        if (in.read(header) != header.length) throw new IOException("short header " + src);
                    } finally {
                        in.close();
                    }
                    putLe(header, 4, header.length - 8 + (end - start));
                    putLe(header, header.length - 4, end - start);
                    os.write(header);
                    durationMs = (end - start) * 1000 / wav[2];
                } else {
                    long length = src.length();
                    long totalMs = Math.max(1, voice.getDuration());
                    start = Math.min(length, (long) ((double) beginSeconds * 1000 * length / totalMs));
                    end = Math.min(length, (long) ((double) endSeconds * 1000 * length / totalMs));
                    durationMs = (end - start) * totalMs / Math.max(1, length);
                }
                copy(src, start, end, os, 0, end - start, new Progress() {
                    @Override
                    public void onPercent(int percent) {
                        callback.onProgress(100, percent);
                    }
                });
            } finally {
                os.close();
            }
            return new VoiceBean(outPath, voice.getName(), durationMs);
        }
    }
}
