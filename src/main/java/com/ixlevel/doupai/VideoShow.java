package com.ixlevel.doupai;

import android.view.animation.Animation;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * A part of a player controller; the controller passes the player's play states to setPlayState.
 */
public interface VideoShow extends IControlComponent {
    void onVisibilityChange(boolean isVisible);

    void onAnimationChange(boolean visible, Animation anim);

    void onStateChange(int playState);

    void onProgressUpdate(int position, int duration);

    void setListener(OnTouchUpListener listener);
}
