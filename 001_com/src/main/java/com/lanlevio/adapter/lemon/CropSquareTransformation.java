/*
 * Glide bitmap transformation that center-crops the source into a square whose side is the larger
 * of the requested width and height, drawing from the bitmap pool. The chosen side is kept in
 * size, which feeds equality, hashing and the disk cache key.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * A bitmap transformation which crops the image so it fills a square area
 *
 */
public class CropSquareTransformation extends BaseBitmapTransformation {

    public static final int VERSION = 1;
    public static final String ID = "jp.wasabeef.glide.transformations.CropSquareTransformation." + VERSION;

    public int size;

    @Override public Bitmap transform(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        // Taking the larger side makes the square cover the whole target: a 300 x 200 request
        // becomes a 300 x 300 crop.
        int size = Math.max(outWidth, outHeight);
        this.size = size;
        return TransformationUtils.centerCrop(bitmapPool, toTransform, size, size);
    }

    @Override public boolean equals(Object o) {
        // Equality and hashCode use only size, which stays 0 until transform has run.
        return o instanceof CropSquareTransformation && ((CropSquareTransformation) o).size == size;
    }

    @Override public int hashCode() {
        return -789843280 + size * 10;
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the ID string followed by the current size, so each crop size gets its
        // own cached entry.
        messageDigest.update((ID + size).getBytes(Key.CHARSET));
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + size +  ')';
    }
}
