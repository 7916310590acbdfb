package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zendanor.video.base.context.BaseApplication;

import java.security.MessageDigest;

/**
 * A bitmap transformation which blurs the image: it is first scaled down by sampling, then blurred
 * with RenderScript (whose radius is at most 25, so larger radii are capped).
 */
public class CoverBlurTransformation extends BitmapTransformation {

    public static final int VERSION = 1;
    public static final String ID = "com.lanlevio.adapter.lemon.CoverBlurTransformation." + VERSION;

    private final int radius;
    private final int sampling;

    public CoverBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return RenderScriptBlur.blurBitmap(BaseApplication.mContext, bitmap, Math.max(1, Math.min(25, radius)));
    }

    @Override public boolean equals(Object o) {
        return o instanceof CoverBlurTransformation && ((CoverBlurTransformation) o).radius == radius
                && ((CoverBlurTransformation) o).sampling == sampling;
    }

    @Override public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
    }
}
