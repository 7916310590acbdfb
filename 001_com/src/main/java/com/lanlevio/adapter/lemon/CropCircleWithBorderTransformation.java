/*
 * A Glide bitmap transformation that circle-crops an image to the requested size and strokes a
 * ring along the edge of the result. Two instances are equal, hash alike and share a disk cache
 * key exactly when border width and color match, so cached results are reused only for identical
 * settings.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CropCircleWithBorderTransformation extends BaseBitmapTransformation {
    public static final int VERSION = 1;
    public static final String CACHE_KEY_ID = "jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation." + VERSION;

    public final int borderWidth;

    public final int borderColor;

    /**
     * The default border is 4 scaled by screen density, in opaque black ARGB.
     */
    public CropCircleWithBorderTransformation() {
        borderWidth = DisplayUtil.scaleByDensity(4);
        borderColor = 0xff000000;
    }

    public CropCircleWithBorderTransformation(int borderWidth, @ColorInt int borderColor) {
        super();
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        copyBitmapProperties(toTransform, result);

        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(result);
        // A stroke is centered on its path, so the circle sits half a border inside the edge. For
        // 100x100 with borderWidth 4, the radius is 50 - 2 = 48 and the ring spans 46 to 50 from
        // the center.
        float radius = Math.max(outWidth, outHeight) / 2f;
        canvas.drawCircle(outWidth / 2f, outHeight / 2f, radius - borderWidth / 2f, paint);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CropCircleWithBorderTransformation) {
            CropCircleWithBorderTransformation other = (CropCircleWithBorderTransformation) o;
            return other.borderWidth == borderWidth && other.borderColor == borderColor;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the two fields compared in equals, so equal instances hash alike.
        return 882652245
                + borderWidth * 100
                + borderColor
                + 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes whenever border width or color changes; the two numbers are appended
        // with no separator.
        messageDigest.update((CACHE_KEY_ID + borderWidth + borderColor).getBytes(Key.CHARSET));
    }
}
