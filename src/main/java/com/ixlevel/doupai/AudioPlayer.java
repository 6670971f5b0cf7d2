package com.ixlevel.doupai;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared MediaPlayer for previewing a track. Times are in milliseconds. release frees it; the
 * next load builds a new one.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Prepares the file asynchronously; listener is called once it can play.
     */
    public void load(String path, MediaPlayer.OnPreparedListener listener) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.prepareAsync();
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int timeMs) {
        mediaPlayer.seekTo(timeMs);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
