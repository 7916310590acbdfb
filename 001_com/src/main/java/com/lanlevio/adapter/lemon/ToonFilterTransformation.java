/*
 * Glide transformation that applies a GPUImage toon filter with an edge threshold and a number of
 * quantization levels. The defaults are 0.2 and 10. The constructor configures the filter, which
 * the base class holds, only after super() has stored it.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

public class ToonFilterTransformation extends NortaRexTransformation {

    /**
     * VERSION is part of ID, so changing it changes every disk cache key and drops previously
     * cached results.
     */
    public static final int VERSION = 1;
    public static final String ID =
            "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation." + VERSION;

    public final float threshold;
    public final float quantizationLevels;

    public ToonFilterTransformation() {
        this(0.2f, 10.0f);
    }

    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;

        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(this.threshold);
        filter.setQuantizationLevels(this.quantizationLevels);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation other = (ToonFilterTransformation) o;
            return other.threshold == threshold && other.quantizationLevels == quantizationLevels;
        }
        return false;
    }

    /**
     * The values are scaled and then truncated. For the defaults, 0.2f*1000 gives 200 and 10*10
     * gives 100, so the hash is 1209810327+300 = 1209810627.
     */
    @Override
    public int hashCode() {
        return 1209810327 + (int) (threshold * 1000) + (int) (quantizationLevels * 10);
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + threshold
                + ",quantizationLevels=" + quantizationLevels + ")";
    }

    /**
     * The key is ID followed by both values as text, for example "0.2" and "10.0" for the
     * defaults, so different settings never share a cache entry.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + threshold + quantizationLevels).getBytes(Key.CHARSET));
    }
}
