// Stand-in for the LanSong video SDK (not served by any registry): view that previews and exports an
// LSOAexModule with added audio layers; see PreviewViewBase for what preview and export do instead of rendering.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;

import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LSOAexPlayerView extends PreviewViewBase {
    public interface OnSizeReadyListener {
        void onSizeReady();
    }

    private int playerWidth;
    private int playerHeight;
    private LSOAexModule module;
    private final List<LSOAudioLayer> audioLayers = new ArrayList<>();

    private OnLanSongSDKPlayProgressListener playProgressListener;
    private OnLanSongSDKPlayCompletedListener playCompletedListener;
    private OnLanSongSDKErrorListener errorListener;
    private OnLanSongSDKCompressListener compressListener;
    private OnLanSongSDKExportProgressListener exportProgressListener;
    private OnLanSongSDKExportCompletedListener exportCompletedListener;

    public LSOAexPlayerView(Context context) {
        this(context, null);
    }

    public LSOAexPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is called on the main thread.
     */
    public void setAexPlayerViewSizeAsync(int width, int height, final OnSizeReadyListener listener) {
        playerWidth = width;
        playerHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSizeReady();
            }
        });
    }

    public void addAeModule(LSOAexModule module) {
        this.module = module;
    }

    /**
     * Null when the file is missing.
     */
    public LSOAudioLayer addAudioLayer(String path, long startTimeUs) {
        // In this stub startTimeUs is ignored and the returned layer holds neither the file nor a
        // time. In LanSong the audio is placed starting at that time in the composition.
        if (path == null || !new File(path).isFile()) return null;
        LSOAudioLayer layer = new LSOAudioLayer();
        audioLayers.add(layer);
        return layer;
    }

    public void removeAudioLayerAsync(LSOAudioLayer layer) {
        audioLayers.remove(layer);
    }

    public void setOnLanSongSDKPlayProgressListener(OnLanSongSDKPlayProgressListener listener) {
        playProgressListener = listener;
    }

    public void setOnLanSongSDKPlayCompletedListener(OnLanSongSDKPlayCompletedListener listener) {
        playCompletedListener = listener;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKCompressListener(OnLanSongSDKCompressListener listener) {
        compressListener = listener;
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener listener) {
        exportProgressListener = listener;
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener listener) {
        exportCompletedListener = listener;
    }

    /**
     * True once a module is added and the size is set.
     */
    public boolean isLayoutValid() {
        return module != null && playerWidth > 0 && playerHeight > 0;
    }

    /**
     * Reports the media prepared (100%), then plays from the start unless startPaused.
     */
    public void startPreview(boolean startPaused) {
        running = true;
        positionUs = 0;
        final int totalFrame = module == null ? 0 : (int) (durationUs() * module.getFrameRate() / 1000000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running && compressListener != null) {
                    compressListener.onCompressProgress(100, totalFrame, totalFrame);
                    compressListener.onCompressCompleted();
                }
            }
        });
        if (!startPaused) play();
    }

    public void pause() {
        pausePlay();
    }

    public void resume() {
        if (running && !exporting) play();
    }

    public void seekToTimeUs(long timeUs) {
        positionUs = Math.max(0, Math.min(timeUs, durationUs()));
    }

    /**
     * Writes a copy of the background, the MV or the first replacing video; the size is not applied.
     */
    public void startExport(int width, int height) {
        String source = module.getBackGroundVideo();
        if (!LanSongFileUtil.isVideoFile(source)) source = module.getMvColorVideo();
        for (LSOAexImage image : module.getAexImageList()) {
            if (!LanSongFileUtil.isVideoFile(source)) source = image.getUpdatePath();
        }
        export(source);
    }

    public void release() {
        stopAll();
        audioLayers.clear();
    }

    @Override
    long durationUs() {
        return module == null ? 0 : module.getDurationUs();
    }

    @Override
    void onPlayProgress(long ptsUs, int percent) {
        if (playProgressListener != null) playProgressListener.onLanSongSDKPlayProgress(ptsUs, percent);
    }

    @Override
    void onPlayCompleted() {
        if (playCompletedListener != null) playCompletedListener.onLanSongSDKPlayCompleted();
    }

    @Override
    void onExportProgress(long ptsUs, int percent) {
        if (exportProgressListener != null) exportProgressListener.onLanSongSDKExportProgress(ptsUs, percent);
    }

    @Override
    void onExportCompleted(String path) {
        if (exportCompletedListener != null) exportCompletedListener.onLanSongSDKExportCompleted(path);
    }

    @Override
    void onError(int code) {
        if (errorListener != null) errorListener.onLanSongSDKError(code);
    }
}
