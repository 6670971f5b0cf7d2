// Stand-in for the LanSong video SDK (not served by any registry): view that composes a background, AE JSON layers
// and MV (colour + mask) videos; see PreviewViewBase for what preview and export do instead of rendering.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.box.LSOAudioAsset;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKRenderProgressListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class AECompositionView extends PreviewViewBase {
    private int drawPadWidth;
    private int drawPadHeight;
    private String bgPath;
    private final List<LSOAeDrawable> aeLayers = new ArrayList<>();
    private final List<String> mvColorPaths = new ArrayList<>();
    private LSOAudioAsset audioAsset;

    private OnLanSongSDKErrorListener errorListener;
    private OnLanSongSDKRenderProgressListener renderProgressListener;
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKExportProgressListener exportProgressListener;
    private OnLanSongSDKCompletedListener completedListener;

    public AECompositionView(Context context) {
        this(context, null);
    }

    public AECompositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void printDrawableInfo(LSOAeDrawable drawable) {
        Log.d("AECompositionView", String.valueOf(drawable));
    }

    /**
     * Starts a new, empty draw pad; the listener is called on the main thread.
     */
    public void setDrawPadSize(final int width, final int height, final onDrawPadSizeChangedListener listener) {
        release();
        drawPadWidth = width;
        drawPadHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSizeChanged(width, height);
            }
        });
    }

    public void addFirstLayer(String path) throws FileNotFoundException {
        if (!new File(path).isFile()) throw new FileNotFoundException(path);
        bgPath = path;
    }

    public void addSecondLayer(LSOAeDrawable drawable) {
        aeLayers.add(drawable);
    }

    /**
     * In this stub the maskPath argument is ignored here and in addFifthLayer, and only the colour
     * video is kept. In LanSong the mask video gives the MV layer its transparency.
     */
    public void addThirdLayer(String colorPath, String maskPath) {
        mvColorPaths.add(colorPath);
    }

    public void addForthLayer(LSOAeDrawable drawable) {
        aeLayers.add(drawable);
    }

    public void addFifthLayer(String colorPath, String maskPath) {
        mvColorPaths.add(colorPath);
    }

    public void addAeModuleAudio(LSOAudioAsset asset) {
        audioAsset = asset;
    }

    public void setPreviewLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLanSongSDKRenderProgressListener(OnLanSongSDKRenderProgressListener listener) {
        renderProgressListener = listener;
    }

    public void setOnLanSongSDKProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener listener) {
        exportProgressListener = listener;
    }

    public void setOnLanSongSDKCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    /**
     * True once the draw pad has a size and at least one layer.
     */
    public boolean isLayoutValid() {
        return drawPadWidth > 0 && drawPadHeight > 0 && (bgPath != null || !aeLayers.isEmpty() || !mvColorPaths.isEmpty());
    }

    public long getAeDurationUs() {
        long durationUs = 0;
        for (LSOAeDrawable drawable : aeLayers) durationUs = Math.max(durationUs, drawable.getDurationUS());
        return durationUs;
    }

    /**
     * Reports rendering done (100%) and starts playing; false when the layout is not valid.
     */
    public boolean startPreview() {
        if (!isLayoutValid()) return false;
        running = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running && !exporting && renderProgressListener != null) {
                    renderProgressListener.onLanSongSDKRenderProgress(durationUs(), 100);
                }
            }
        });
        play();
        return true;
    }

    /**
     * Needs a started preview; writes a copy of the background or the first MV video.
     */
    public boolean startExport() {
        if (!running) return false;
        String source = LanSongFileUtil.isVideoFile(bgPath) ? bgPath : mvColorPaths.isEmpty() ? null : mvColorPaths.get(0);
        export(source);
        return true;
    }

    public void pausePreview() {
        pausePlay();
    }

    public void resumePreview() {
        if (running && !exporting) play();
    }

    public void cancel() {
        stopAll();
    }

    public void release() {
        stopAll();
        drawPadWidth = 0;
        drawPadHeight = 0;
        bgPath = null;
        aeLayers.clear();
        mvColorPaths.clear();
        audioAsset = null;
    }

    @Override
    long durationUs() {
        return getAeDurationUs();
    }

    @Override
    void onPlayProgress(long ptsUs, int percent) {
        if (progressListener != null) progressListener.onLanSongSDKProgress(ptsUs, percent);
    }

    @Override
    void onPlayCompleted() {
    }

    @Override
    void onExportProgress(long ptsUs, int percent) {
        if (exportProgressListener != null) exportProgressListener.onLanSongSDKExportProgress(ptsUs, percent);
    }

    @Override
    void onExportCompleted(String path) {
        if (completedListener != null) completedListener.onLanSongSDKCompleted(path);
    }

    @Override
    void onError(int code) {
        if (errorListener != null) errorListener.onLanSongSDKError(code);
    }
}
