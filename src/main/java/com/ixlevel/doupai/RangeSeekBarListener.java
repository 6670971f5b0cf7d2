/*
 * Callbacks for a RangeSeekBar: changes to its two thumb values, and the start and end of touch on
 * either thumb.
 */
package com.ixlevel.doupai;

import com.jaygoo.widget.RangeSeekBar;

public interface RangeSeekBarListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
