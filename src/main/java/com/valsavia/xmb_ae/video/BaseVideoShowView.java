/*
 * A frame layout overlay for a video player that shows a rounded cover image and a play icon and
 * switches their visibility according to the integer state passed to setPlayState. It inflates its
 * own layout in the constructor, so the cover and icon views exist before any cover load or state
 * call. A finger lift on the view is passed to the one OnTouchUpListener set through setListener.
 * Four of the VideoShow callbacks have empty bodies and do nothing.
 */
package com.valsavia.xmb_ae.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.ixlevel.doupai.OnTouchUpListener;
import com.ixlevel.doupai.RoundedCornerTransformation;
import com.ixlevel.doupai.VideoShow;
import com.squareup.picasso.Picasso;
import com.valsavia.xmb_ae.R;

/**
 * 功能:简单的播放效果
 */

public class BaseVideoShowView extends FrameLayout implements VideoShow {

    /**
     * May stay null; onTouchUp checks for null before calling it.
     */
    private OnTouchUpListener listener;
    private ImageView coverView;
    private ImageView playIcon;

    public BaseVideoShowView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        // Attaching to this view makes the layout's views children of it, which the findViewById
        // calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.base_video_show_view, this, true);

        coverView = findViewById(R.id.iv_cover);
        playIcon = findViewById(R.id.iv_play);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true on ACTION_DOWN is what lets the view receive the later ACTION_UP. Every
        // other action, including ACTION_UP after it notifies the listener, returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            case MotionEvent.ACTION_DOWN:
                return true;
        }
        return false;
    }

    public void loadCover(String url) {

        // A null or empty URL leaves whatever cover is already shown.
        if (TextUtils.isEmpty(url)) return;
        if (coverView == null) return;

        // Picasso shows the placeholder while loading and the error image on failure. It rounds
        // the corners with a 3dp radius converted to pixels.
        Picasso.get()
                .load(url)
                .error(R.drawable.error_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transform(new RoundedCornerTransformation(SizeUtils.dp2px(3.0F)))
                .into(coverView);
    }

    private void onTouchUp() {
        if (listener != null) listener.onTouchUp();
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {

    }

    @Override
    public void onAnimationChange(boolean visible, Animation anim) {

    }

    @Override
    public void onStateChange(int playState) {
    }

    @Override
    public void onProgressUpdate(int position, int duration) {

    }

    @Override
    public void setListener(OnTouchUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayState(int playState) {
        // Only -1, 0, 3 and 4 are handled; any other state leaves both views as they are.
        switch (playState) {
            // error
            case -1:
                Toast.makeText(getContext(), "出了点小问题，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // Only the cover is shown again; the play icon keeps whatever visibility it had.
                coverView.setVisibility(VISIBLE);
                break;
            // playing
            case 3:
                coverView.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                break;
            // paused
            case 4:
                coverView.setVisibility(GONE);
                playIcon.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public View getView() {
        return BaseVideoShowView.this;
    }
}
