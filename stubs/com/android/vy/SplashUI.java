// Stand-in for the app maker's ad SDK (not served by any registry): ads off, no splash ad is shown.
package com.android.vy;

import android.app.Activity;

public class SplashUI {
    public static void startAsCP(Activity activity, boolean finishAfter) {
    }
}
