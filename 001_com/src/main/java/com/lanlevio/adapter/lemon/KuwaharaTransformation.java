/*
 * Glide image transformation that runs the GPUImage Kuwahara filter with a fixed radius. Equality,
 * hashCode and the disk cache key all derive only from the radius, so transformations with equal
 * radii produce matching cache entries.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;

/**
 * An image transformation that applies a Kuwahara filter to
 * the provided image.
 */
public class KuwaharaTransformation extends NortaRexTransformation {

    public static final int VERSION = 1;
    public static final String ID_KEY =
            "jp.wasabeef.glide.transformations.gpu.KuwaharaFilterTransformation." + VERSION;

    public final int radius;

    public KuwaharaTransformation() {
        this(25);
    }

    /**
     * The radius is stored and also pushed into the filter returned by getFilter, so the field and
     * the filter agree.
     */
    public KuwaharaTransformation(int radius) {
        super(new GPUImageKuwaharaFilter());
        this.radius = radius;
        ((GPUImageKuwaharaFilter) getFilter()).setRadius(radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KuwaharaTransformation &&
                ((KuwaharaTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Depends only on radius, matching equals; for example, radius 25 gives -1859800423 + 250
        // = -1859800173.
        return -1859800423 + radius * 10;
    }

    @Override
    public String toString() {
        return "KuwaharaFilterTransformation(radius=" + radius + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The bytes are ID_KEY followed by the radius digits, so any radius change alters the disk
        // cache key.
        messageDigest.update((ID_KEY + radius).getBytes(Key.CHARSET));
    }
}
