package com.ixlevel.doupai;

/**
 * Drawables shown while an image loads and when it fails; 0 means none.
 */
public class ImageLoadOptions {
    int placeholderId;
    int errorId;

    public ImageLoadOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageLoadOptions error(int resId) {
        errorId = resId;
        return this;
    }
}
