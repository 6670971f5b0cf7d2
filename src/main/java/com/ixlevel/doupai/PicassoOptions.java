package com.ixlevel.doupai;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Loads video thumbnails for Picasso: a request for KEY_PREFIX + ":" + path gets a frame of the
 * video at path.
 */
public class PicassoOptions extends RequestHandler {
    public static final String KEY_PREFIX = "videothumb";

    @Override
    public boolean canHandleRequest(Request data) {
        return KEY_PREFIX.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        String path = request.uri.toString().substring(KEY_PREFIX.length() + 1);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return bitmap == null ? null : new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
