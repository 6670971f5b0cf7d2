package com.ixlevel.doupai;

import android.content.res.Resources;

public class DimenUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }
}
