package com.ixlevel.doupai;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation whose cache key comes from getKey.
 */
public interface BitmapTransformation extends Transformation {
    String getKey();

    @Override
    default String key() {
        return getKey();
    }
}
