// Stand-in for the LanSong video SDK (not served by any registry): loads AE JSON files off the main thread.
package com.lansosdk.LanSongAe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LSOLoadAeJsons {
    /**
     * The listener is called on the main thread, with null when any file cannot be read.
     */
    public static void loadAsync(Context context, final String[] jsonPaths, final OnLSOAeJsonLoadedListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                LSOAeDrawable[] drawables = new LSOAeDrawable[jsonPaths.length];
                try {
                    for (int i = 0; i < jsonPaths.length; i++) {
                        drawables[i] = new LSOAeDrawable(jsonPaths[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    drawables = null;
                }
                final LSOAeDrawable[] result = drawables;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompositionsLoaded(result);
                    }
                });
            }
        }).start();
    }
}
