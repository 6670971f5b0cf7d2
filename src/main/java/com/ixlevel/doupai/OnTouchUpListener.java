/*
 * Argument-free callback handed to VideoShow.setListener for a touch-release event.
 */
package com.ixlevel.doupai;

public interface OnTouchUpListener {
    void onTouchUp();
}
