// Stand-in for the dueeeke video player (not served by any registry): a part of a controller that
// follows the player's play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    View getView();

    /**
     * -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
     */
    void setPlayState(int playState);
}
