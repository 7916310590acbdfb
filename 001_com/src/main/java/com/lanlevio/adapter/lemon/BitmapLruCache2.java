/*
 * Caches Bitmaps by string key, weighing each by its byte count divided by 1024, so capacity
 * counts whole kilobytes.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmapインスタンスを保持するキャッシュ（サイズはKB単位）
 */
public final class BitmapLruCache2 extends LruCache<String, Bitmap> {

    @Override
    public final int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    public BitmapLruCache2(int maxKBytes) {
        super(maxKBytes);
    }
}
