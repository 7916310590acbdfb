/*
 * A Glide transformation that runs a GPUImage brightness filter with one fixed adjustment.
 * Equality, hash and disk cache key all come from that value, so cached results are shared only
 * between equal settings.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * Transforms the brightness of an image.
 */
public class BrightnessTransformation extends NortaRexTransformation {
    public static final int VERSION = 1;
    /**
     * Changing VERSION changes ID, and with it every disk cache key this class writes.
     */
    public static final String ID =
            "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation." + VERSION;

    public final float brightness;

    /**
     * Creates a transformation with a brightness adjustment of 0.
     */
    public BrightnessTransformation() {
        this(0.0f);
    }

    /**
     * @param brightness brightness adjustment passed to the filter
     */
    public BrightnessTransformation(
            float brightness) {
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(brightness);
    }

    @Override
    public boolean equals(Object o) {
        // Uses == on floats, so 0.0f equals -0.0f and NaN never equals itself.
        return o instanceof BrightnessTransformation
                && ((BrightnessTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        // Hashes by tenths of (brightness + 1). For 0.5f, (1.5 * 10) = 15 is added to the
        // constant, and 0.51f truncates to 15 as well. Equal values always hash alike.
        return -1311211954 + (int) ((brightness + 1.0f) * 10);
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the brightness as text, such as ID + 0.5. It has to change
        // whenever equals would give a different answer.
        messageDigest.update((ID + brightness).getBytes(Key.CHARSET));
    }
}
