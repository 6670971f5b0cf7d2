// Stand-in for the dueeeke video player (not served by any registry): a SurfaceView over
// android.media.MediaPlayer with an optional controller on top. Play states: -1 error, 0 idle,
// 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public interface OnStateChangeListener {
        /**
         * onPlayerStateChanged is never called in this stub, unlike the real player, which calls
         * it when the view enters or leaves full screen or the tiny window.
         */
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String url;
    private boolean looping;
    private int playState;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (player != null) player.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (player != null) player.setDisplay(null);
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    /**
     * The surface always fills the view, whatever the type.
     */
    public void setScreenScaleType(int screenScaleType) {
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Prepares and plays the url; on a paused player it resumes instead.
     */
    public void start() {
        if (player != null) {
            resume();
            return;
        }
        player = new MediaPlayer();
        player.setLooping(looping);
        if (holder != null) player.setDisplay(holder);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(2);
                mp.start();
                setPlayState(3);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(5);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(-1);
                return true;
            }
        });
        try {
            player.setDataSource(url);
            setPlayState(1);
            player.prepareAsync();
        } catch (Exception e) {
            setPlayState(-1);
        }
    }

    public void pause() {
        if (player != null && playState == 3) {
            player.pause();
            setPlayState(4);
        }
    }

    public void resume() {
        if (player != null && (playState == 4 || playState == 5)) {
            player.start();
            setPlayState(3);
        }
    }

    public boolean isPlaying() {
        return playState == 3;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        setPlayState(0);
    }

    /**
     * There is no full screen mode to leave, so the back press is never used here.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Only the states -1 to 5 are ever set here, unlike the real player, which also reports
     * buffering (6) and buffered (7).
     */
    private void setPlayState(int state) {
        playState = state;
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
