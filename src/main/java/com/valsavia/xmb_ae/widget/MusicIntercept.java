/*
 * Draws a track with a selected window over it, maps values to x through toX, and turns a
 * horizontal drag anywhere on the view into a shift of the window's start, keeping its length.
 * Callers set the track end with setAbsoluteMaxValue first, because setSelectedMaxValue and
 * setFixedSelectedAbsoluteValue clamp against it. The result is read back through the two getters
 * or the ThumbListener.
 */
package com.valsavia.xmb_ae.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over a track (0 to the absolute max) with a selected window of fixed length that is
 * dragged along it. Values are in the unit the caller sets (milliseconds in the audio cut screen).
 */
public class MusicIntercept extends View {

    /**
     * onTouchDown fires on press with the current window and onTouchUp on release or cancel; the
     * three change callbacks fire together, with the same values, on every move.
     */
    public interface ThumbListener {
        void onTouchDown(Number minValue, Number maxValue);

        void onTouchUp();

        void onLeftChanged(Number minValue, Number maxValue);

        void onRightChanged(Number minValue, Number maxValue);

        void onRangeChanged(Number minValue, Number maxValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float absoluteMaxValue;
    private float selectedMinValue;
    private float selectedMaxValue;
    private float fixedValue;
    /**
     * The press position and the window start at the press; each move is measured from these
     * rather than from the last move, so rounding does not build up over a long drag.
     */
    private float downX;
    private float downMinValue;
    private ThumbListener thumbListener;

    public MusicIntercept(Context context) {
        this(context, null);
    }

    public MusicIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#555555"));
        selectedPaint.setColor(Color.parseColor("#FF8247"));
    }

    public void setThumbListener(ThumbListener listener) {
        thumbListener = listener;
    }

    /**
     * Clears the track and the selection.
     */
    public void reset() {
        // There is no invalidate here, so the old drawing stays until a later setter redraws.
        absoluteMaxValue = 0;
        selectedMinValue = 0;
        selectedMaxValue = 0;
        fixedValue = 0;
    }

    /**
     * Puts the window back at the start of the track and redraws.
     */
    public void init() {
        // Keeps the window's length; for example, 3000 to 8000 becomes 0 to 5000.
        selectedMaxValue -= selectedMinValue;
        selectedMinValue = 0;
        invalidate();
    }

    public void setAbsoluteMaxValue(float value) {
        absoluteMaxValue = value;
        invalidate();
    }

    public void setSelectedMaxValue(float value) {
        // Clamped to the track, so the track end must be set first; with a track of 0, a positive
        // value becomes 0.
        selectedMaxValue = Math.min(value, absoluteMaxValue);
        invalidate();
    }

    /**
     * Fixes the window's length; dragging then only moves it.
     */
    public void setFixedSelectedAbsoluteValue(float value) {
        fixedValue = Math.min(value, absoluteMaxValue);
        selectedMaxValue = selectedMinValue + fixedValue;
        invalidate();
    }

    public float getSelectedAbsoluteLeftValue() {
        return selectedMinValue;
    }

    public float getSelectedAbsoluteRightValue() {
        return selectedMaxValue;
    }

    /**
     * Moves the window to start at value (kept on the track) and tells the listener.
     */
    private void setSelectedMinValue(float value) {
        // For example, with a track of 60000 and a window 15000 long, a request to start at 50000
        // is clamped to 45000 to 60000, and a negative start becomes 0.
        float length = selectedMaxValue - selectedMinValue;
        selectedMinValue = Math.max(0, Math.min(value, absoluteMaxValue - length));
        selectedMaxValue = selectedMinValue + length;
        invalidate();
        if (thumbListener != null) {
            thumbListener.onLeftChanged(selectedMinValue, selectedMaxValue);
            thumbListener.onRightChanged(selectedMinValue, selectedMaxValue);
            thumbListener.onRangeChanged(selectedMinValue, selectedMaxValue);
        }
    }

    private float toX(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, a content width of 300 px, a track of 60000 and a value of 15000 give 75 px
        // past the left padding; an empty track puts every value at the padding.
        return getPaddingLeft() + (absoluteMaxValue <= 0 ? 0 : value / absoluteMaxValue * width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(toX(0), top, toX(absoluteMaxValue), bottom, trackPaint);
        canvas.drawRect(toX(selectedMinValue), top, toX(selectedMaxValue), bottom, selectedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no track, or when the view is disabled, returning false lets the touch go to the
        // parent.
        if (!isEnabled() || absoluteMaxValue <= 0) return false;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downMinValue = selectedMinValue;
                if (thumbListener != null) thumbListener.onTouchDown(selectedMinValue, selectedMaxValue);
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with a width of 300 and a track of 60000, a finger 30 px right of
                // the press puts the start 6000 later than it was at the press.
                if (width > 0) setSelectedMinValue(downMinValue + (event.getX() - downX) / width * absoluteMaxValue);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (thumbListener != null) thumbListener.onTouchUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
