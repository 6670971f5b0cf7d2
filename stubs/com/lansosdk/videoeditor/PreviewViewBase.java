// Stand-in for the LanSong video SDK (not served by any registry): what the two player views share. Nothing is
// drawn: a preview is a clock on the main thread, an export copies a source video (or writes an empty MP4) into
// LanSongFileUtil's folder off the main thread; every callback comes on the main thread.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class PreviewViewBase extends FrameLayout {
    private static final long TICK_US = 100000L;
    /**
     * An MP4 holding only its ftyp box, written when there is no source video.
     */
    private static final byte[] EMPTY_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    final Handler handler = new Handler(Looper.getMainLooper());
    boolean running;
    boolean playing;
    boolean exporting;
    boolean looping;
    long positionUs;
    private volatile int exportToken;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long durationUs = durationUs();
            positionUs = Math.min(positionUs + TICK_US, durationUs);
            onPlayProgress(positionUs, percentOf(positionUs));
            if (positionUs < durationUs || looping) {
                if (positionUs >= durationUs) positionUs = 0;
                handler.postDelayed(this, TICK_US / 1000);
            } else {
                playing = false;
                onPlayCompleted();
            }
        }
    };

    PreviewViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract long durationUs();

    abstract void onPlayProgress(long ptsUs, int percent);

    abstract void onPlayCompleted();

    abstract void onExportProgress(long ptsUs, int percent);

    abstract void onExportCompleted(String path);

    abstract void onError(int code);

    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return playing;
    }

    int percentOf(long us) {
        long durationUs = durationUs();
        return durationUs <= 0 ? 100 : (int) (us * 100 / durationUs);
    }

    void play() {
        playing = true;
        handler.removeCallbacks(tick);
        if (durationUs() > 0) handler.postDelayed(tick, TICK_US / 1000);
    }

    void pausePlay() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Ends the preview and drops a running export and its pending callbacks.
     */
    void stopAll() {
        pausePlay();
        running = false;
        exporting = false;
        exportToken++;
    }

    /**
     * Copies srcPath (a video) to a new file of LanSongFileUtil.createMp4FileInBox(), reporting progress.
     */
    void export(final String srcPath) {
        pausePlay();
        exporting = true;
        final int token = ++exportToken;
        final String dstPath = LanSongFileUtil.createMp4FileInBox();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = new FileOutputStream(dstPath);
                    try {
                        if (LanSongFileUtil.isVideoFile(srcPath) && new File(srcPath).isFile()) {
                            copy(srcPath, out, token);
                        } else {
                            out.write(EMPTY_MP4);
                            postIfCurrent(token, progress(100));
                        }
                    } finally {
                        out.close();
                    }
                    if (token != exportToken) {
                        new File(dstPath).delete();
                        return;
                    }
                    postIfCurrent(token, new Runnable() {
                        @Override
                        public void run() {
                            exporting = false;
                            onExportCompleted(dstPath);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(dstPath).delete();
                    postIfCurrent(token, new Runnable() {
                        @Override
                        public void run() {
                            exporting = false;
                            onError(-1);
                        }
                    });
                }
            }
        }).start();
    }

    private void copy(String srcPath, OutputStream out, int token) throws IOException {
        long total = Math.max(1, new File(srcPath).length());
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        InputStream in = new FileInputStream(srcPath);
        try {
            int n;
            while (token == exportToken && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postIfCurrent(token, progress(percent));
                }
            }
        } finally {
            in.close();
        }
    }

    private Runnable progress(final int percent) {
        return new Runnable() {
            @Override
            public void run() {
                onExportProgress(durationUs() * percent / 100, percent);
            }
        };
    }

    private void postIfCurrent(final int token, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token == exportToken) runnable.run();
            }
        });
    }
}
