// Stand-in for the app maker's ad SDK (not served by any registry): ads off, nothing is loaded at
// start.
package com.android.vy;

public class JlspBusUtil {
    public void onAppStart() {
    }
}
