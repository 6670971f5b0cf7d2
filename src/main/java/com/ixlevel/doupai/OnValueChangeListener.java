/*
 * Adapts SeekBar.OnSeekBarChangeListener to one abstract method that receives only the progress
 * value.
 */
package com.ixlevel.doupai;

import android.widget.SeekBar;

/**
 * A seek bar listener that only reports the new value.
 */
public abstract class OnValueChangeListener implements SeekBar.OnSeekBarChangeListener {

    public abstract void onValueChanged(int currentValue);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made by code are reported too.
        onValueChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
