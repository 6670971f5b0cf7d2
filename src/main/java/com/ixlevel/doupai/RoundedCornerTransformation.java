/*
 * Picasso transformation that clips a bitmap to a rounded rectangle by drawing a rounded mask and
 * compositing the source over it; the radius also forms the cache key.
 */
package com.ixlevel.doupai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransformation implements Transformation {
    private int radius;

    public RoundedCornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(circleBitmap);
        RectF rectF = new RectF(new Rect(0, 0, width, height));
        // The mask is drawn first; SRC_ATOP then keeps source pixels only where the mask is
        // opaque, so the corners stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        return circleBitmap;
    }

    @Override
    public String key() {
        // Radius 12 gives the key roundcorner12, so different radii are cached separately.
        return "roundcorner" + radius;
    }
}
