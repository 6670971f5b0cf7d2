/*
 * Carries one editor request as a Serializable intent extra. The caller fills it through the
 * setters and VideoEditActivityNew reads it back: type selects the VideoEditor call, and the open
 * flags decide which inputs appear and which ones missingInput demands.
 */
package com.ixlevel.vedit.bean;

import java.io.Serializable;

/**
 * What the editor is opened for: the video, the function type (21..34), its title and tip
 * string resources and the inputs it asks for.
 */
public class VideoEditParameterBean implements Serializable {
    /**
     * The source file, which the editor plays, exports from and keeps first in the merge list.
     */
    private String videoPath;
    /**
     * String resource ids for the heading and the hint; a title of 0 leaves the layout's own
     * texts.
     */
    private int title;
    private int tip;
    /**
     * Values 21 to 34 pick a case of the export switch; any other value makes the export fail.
     */
    private int type;
    /**
     * A layout resource inflated over the video, which must contain a view with id drag_view; 0
     * means no overlay, and export then sends a zero region.
     */
    private int dragViewLayout;
    private boolean VIPFunction;
    private boolean openDragView;
    private boolean openCutDuration;
    /**
     * Only one of pick-audio, add-pic and merge-video gets a button, taken in that order.
     */
    private boolean openPickAudio;
    /**
     * Likewise, only one of compress, scale, speed and rotate gets the option group, in that
     * order.
     */
    private boolean openCompress;
    private boolean openMergeVideo;
    private boolean openScale;
    private boolean openAddPic;
    private boolean openSpeed;
    private boolean openRotate;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDragViewLayout() {
        return dragViewLayout;
    }

    public void setDragViewLayout(int dragViewLayout) {
        this.dragViewLayout = dragViewLayout;
    }

    public boolean isVIPFunction() {
        return VIPFunction;
    }

    public void setVIPFunction(boolean VIPFunction) {
        this.VIPFunction = VIPFunction;
    }

    public void setOpenDragView(boolean openDragView) {
        this.openDragView = openDragView;
    }

    public boolean isOpenCutDuration() {
        return openCutDuration;
    }

    public void setOpenCutDuration(boolean openCutDuration) {
        this.openCutDuration = openCutDuration;
    }

    public boolean isOpenPickAudio() {
        return openPickAudio;
    }

    public void setOpenPickAudio(boolean openPickAudio) {
        this.openPickAudio = openPickAudio;
    }

    public boolean isOpenCompress() {
        return openCompress;
    }

    public void setOpenCompress(boolean openCompress) {
        this.openCompress = openCompress;
    }

    public boolean isOpenMergeVideo() {
        return openMergeVideo;
    }

    public void setOpenMergeVideo(boolean openMergeVideo) {
        this.openMergeVideo = openMergeVideo;
    }

    public boolean isOpenScale() {
        return openScale;
    }

    public void setOpenScale(boolean openScale) {
        this.openScale = openScale;
    }

    public boolean isOpenAddPic() {
        return openAddPic;
    }

    public void setOpenAddPic(boolean openAddPic) {
        this.openAddPic = openAddPic;
    }

    public boolean isOpenSpeed() {
        return openSpeed;
    }

    public void setOpenSpeed(boolean openSpeed) {
        this.openSpeed = openSpeed;
    }

    public boolean isOpenRotate() {
        return openRotate;
    }

    public void setOpenRotate(boolean openRotate) {
        this.openRotate = openRotate;
    }
}
