/*
 * Glide transformation that applies a GPUImage sepia tone filter at a given intensity, defaulting
 * to 1.0. Equality, hash and disk cache key all depend on the intensity, so results with different
 * tints are cached separately.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public class SepiaFilterTransformation extends NortaRexTransformation {

    public static final int VERSION = 1;
    public static final String ID =
            "jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation." + VERSION;

    public final float intensity;

    public SepiaFilterTransformation() {
        this(1.0f);
    }

    public SepiaFilterTransformation(float intensity) {
        super(new GPUImageSepiaToneFilter());
        this.intensity = intensity;
        GPUImageSepiaToneFilter filter = (GPUImageSepiaToneFilter) getFilter();
        filter.setIntensity(intensity);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SepiaFilterTransformation
                && Float.compare(((SepiaFilterTransformation) obj).intensity, intensity) == 0;
    }

    @Override
    public int hashCode() {
        // Multiplies by 10 and truncates, so 0.5 and 0.55 both add 5. Equal objects still hash
        // alike, and equals tells such cases apart.
        return 895516065 + (int) (intensity * 10);
    }

    @Override
    public String toString() {
        return "SepiaFilterTransformation(intensity=" + intensity + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The intensity text is appended directly after ID, which ends in ".1", so intensity 0.5
        // adds "0.5" right after that suffix.
        messageDigest.update((ID + intensity).getBytes(Key.CHARSET));
    }
}
