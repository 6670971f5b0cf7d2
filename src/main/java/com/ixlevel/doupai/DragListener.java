package com.ixlevel.doupai;

/**
 * Told when a slot's row should start being dragged.
 */
public interface DragListener {
    void startDrag(QuickViewHolder holder);
}
