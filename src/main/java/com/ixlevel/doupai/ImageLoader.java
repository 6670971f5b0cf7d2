package com.ixlevel.doupai;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.lansosdk.videoeditor.LanSongFileUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image, or the first frame of a video file, into an ImageView through Picasso.
 */
public class ImageLoader {
    private static Picasso picasso;

    private Uri uri;
    private ImageLoadOptions options = new ImageLoadOptions();

    public static synchronized ImageLoader with(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new PicassoOptions())
                    .build();
        }
        return new ImageLoader();
    }

    public ImageLoader load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader apply(ImageLoadOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        String path = uri.getPath();
        RequestCreator request = LanSongFileUtil.isVideoFile(path)
                ? picasso.load(PicassoOptions.KEY_PREFIX + ":" + path)
                : picasso.load(uri);
        if (options.placeholderId != 0) request.placeholder(options.placeholderId);
        if (options.errorId != 0) request.error(options.errorId);
        request.fit().centerCrop().into(view);
    }
}
