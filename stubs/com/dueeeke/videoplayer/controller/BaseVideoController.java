// Stand-in for the dueeeke video player (not served by any registry): the controller layer over a
// VideoView, which hands the play state on to its components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    private final List<IControlComponent> components = new ArrayList<>();

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    /**
     * 0 for no layout of the controller's own.
     */
    protected abstract int getLayoutId();

    protected abstract boolean isGestureEnabled();

    /**
     * A private component's view lives elsewhere in the window, so it is not added to this
     * controller; it only follows the play state.
     */
    public void addComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (!isPrivate) {
            addView(component.getView());
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.setPlayState(playState);
        }
    }
}
