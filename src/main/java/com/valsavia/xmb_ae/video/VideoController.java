/*
 * A controller for the player's BaseVideoController that has no layout and turns gestures off. Its
 * content comes only from components added to it, such as the cover view added by
 * AEDetailActivity.
 */
package com.valsavia.xmb_ae.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoController extends BaseVideoController {

    public VideoController(@NonNull Context context) {
        super(context);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Returning 0 means no layout resource is given to the base class.
        return 0;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }
}
