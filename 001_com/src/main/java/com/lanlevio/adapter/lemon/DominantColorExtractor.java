package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public abstract class DominantColorExtractor {

    /**
     * Extract dominant color from a Bitmap.
     *
     * @param bitmap       The bitmap to analyze
     * @param defaultColor Fallback color if extraction fails
     * @return The dominant color as ARGB int
     */
    public static int getDominantColor(Bitmap bitmap, int defaultColor) {
        // Null, recycled or zero-sized bitmaps return the fallback before anything is allocated.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return defaultColor;
        }
        try {
            // Downscale for performance
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 64, 64, true);
            int[] pixels = new int[64 * 64];
            scaled.getPixels(pixels, 0, 64, 0, 0, 64, 64);
            // Avoids recycling the caller's bitmap if the scaler returns the same object.
            if (scaled != bitmap) {
                scaled.recycle();
            }

            // Bucket colors by quantizing to reduce variance
            // Each channel is reduced from 256 to 32 levels
            Map<Integer, int[]> buckets = new HashMap<>();
            for (int pixel : pixels) {
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                // Quantize
                int key = (r >> 3) << 10 | (g >> 3) << 5 | (b >> 3);
                int[] bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new int[4]; // r sum, g sum, b sum, count
                    buckets.put(key, bucket);
                }
                bucket[0] += r;
                bucket[1] += g;
                bucket[2] += b;
                bucket[3]++;
            }

            // Score each bucket by saturation, lightness and frequency
            // Prefer vivid, common colors over washed-out or rare ones
            int bestColor = 0;
            float bestScore = 0;
            float[] hsl = new float[3];
            for (int[] bucket : buckets.values()) {
                int count = bucket[3];
                // count is at least 1, because a bucket is created only for a pixel that lands in
                // it.
                int avgR = bucket[0] / count;
                int avgG = bucket[1] / count;
                int avgB = bucket[2] / count;
                // Convert to HSL to measure saturation and lightness
                rgbToHsl(avgR, avgG, avgB, hsl);
                // Skip very dark, very bright, or desaturated colors
                if (hsl[2] > 0.92f || hsl[2] < 0.08f || hsl[1] < 0.12f) {
                    continue;
                }
                float colorfulness = 1f - Math.abs(hsl[1] - 0.32f);
                float brightness = 1f - Math.abs(hsl[2] - 0.5f);
                // Weights are 0.24 for frequency, 0.52 for brightness and 0.24 for colorfulness. A
                // bucket of 1024 pixels at l=0.5, s=0.32 scores 0.06 + 0.52 + 0.24 = 0.82.
                float score = (count / 4096f) * 0.24f + (brightness * 0.52f + colorfulness * 0.24f);
                if (score > bestScore) {
                    bestScore = score;
                    bestColor = (avgR << 16) | (avgG << 8) | avgB;
                }
            }

            // 0 means no bucket passed the filters. Pure black cannot win because its lightness is
            // below 0.08.
            if (bestColor != 0) {
                rgbToHsl((bestColor >> 16) & 0xFF, (bestColor >> 8) & 0xFF, bestColor & 0xFF, hsl);
                // Only the hue is kept. p=0.288 and q=0.672 rebuild the color at lightness 0.48
                // and saturation 0.4, and alpha is forced opaque.
                int r = Math.round(hueToRgbChannel(0.288f, 0.672f, hsl[0] + (1f / 3f)) * 255f);
                int g = Math.round(hueToRgbChannel(0.288f, 0.672f, hsl[0]) * 255f);
                int b = Math.round(hueToRgbChannel(0.288f, 0.672f, hsl[0] - (1f / 3f)) * 255f);
                return 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        } catch (Throwable ignored) {
        }
        return defaultColor;
    }

    /**
     * All three outputs are in [0, 1], with hue as a fraction of a full turn. Grays give h = s =
     * 0.
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        float rf = r / 255f, gf = g / 255f, bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float l = (max + min) / 2f;
        float h = 0f, s = 0f;

        if (max != min) {
            float d = max - min;
            s = l > 0.5f ? d / (2f - max - min) : d / (max + min);
            if (max == rf) {
                // Adding 6 keeps the hue non-negative when red is the maximum and blue exceeds
                // green.
                h = (gf - bf) / d + (gf < bf ? 6f : 0f);
            } else if (max == gf) {
                h = (bf - rf) / d + 2f;
            } else {
                h = (rf - gf) / d + 4f;
            }
            h /= 6f;
        }
        hsl[0] = h;
        hsl[1] = s;
        hsl[2] = l;
    }

    /**
     * t is wrapped into [0, 1] only once, so inputs must lie within one unit of that range.
     */
    public static float hueToRgbChannel(float p, float q, float t) {
        if (t < 0f) t += 1f;
        if (t > 1f) t -= 1f;
        if (t < 1f / 6f) return p + (q - p) * 6f * t;
        if (t < 1f / 2f) return q;
        if (t < 2f / 3f) return p + (q - p) * (2f / 3f - t) * 6f;
        return p;
    }
}
