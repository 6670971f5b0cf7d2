// Stand-in for the LanSong video SDK (not served by any registry): a template of AE JSON, background video and MV
// (colour + mask) video; the JSON is read by prepareAsync.
package com.lansosdk.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.LanSongAe.LSOAeImage;
import com.lansosdk.aex.LSOAexImage;

import java.util.ArrayList;
import java.util.List;

public class LSOAexModule {
    private final String jsonPath;
    private String bgVideo;
    private String mvColorVideo;
    private String mvMaskVideo;
    private LSOAeDrawable drawable;
    private final List<LSOAexImage> images = new ArrayList<>();

    public LSOAexModule(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setBackGroundVideo(String path) {
        bgVideo = path;
    }

    public void setMvVideo(String colorPath, String maskPath) {
        mvColorVideo = colorPath;
        mvMaskVideo = maskPath;
    }

    public String getBackGroundVideo() {
        return bgVideo;
    }

    public String getMvColorVideo() {
        return mvColorVideo;
    }

    /**
     * Reads the JSON off the main thread; the listener is called on the main thread.
     */
    public void prepareAsync(Context context, final OnAexJsonPrepareListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                try {
                    LSOAeDrawable parsed = new LSOAeDrawable(jsonPath);
                    images.clear();
                    for (LSOAeImage image : parsed.getJsonImages()) images.add(new LSOAexImage(image));
                    drawable = parsed;
                } catch (Exception e) {
                    msg = String.valueOf(e);
                }
                final boolean ok = msg.isEmpty();
                final String message = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPrepared(ok, message);
                    }
                });
            }
        }).start();
    }

    public int getWith() {
        return drawable == null ? 0 : drawable.getJsonWidth();
    }

    public int getHeight() {
        return drawable == null ? 0 : drawable.getJsonHeight();
    }

    public float getFrameRate() {
        return drawable == null ? 0 : drawable.getJsonFrameRate();
    }

    public long getDurationUs() {
        return drawable == null ? 0 : drawable.getDurationUS();
    }

    public List<LSOAexImage> getAexImageList() {
        return images;
    }
}
