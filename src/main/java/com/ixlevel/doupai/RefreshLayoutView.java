/*
 * A FrameLayout with no added behavior, offering the constructors for code and for XML inflation.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RefreshLayoutView extends FrameLayout {

    public RefreshLayoutView(Context context) {
        super(context);
    }

    public RefreshLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
