/*
 * Wraps a native panorama state held behind a long handle: a constructor asks the native side to
 * create it, appendNextImage hands each bitmap and flag to it, getCurrentPanorama copies the
 * current result into a new RGB_565 bitmap, and close frees it. The native library loads when the
 * class initializes, before any native method can run. Every instance method passes nativeHandle
 * to native code, so calls belong between construction and close.
 */
package com.garviza.jnipanorama;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;

public class JniPanorama
        implements Closeable {

    static {
        // The library is loaded by name; if it can't be found, class initialization fails and no
        // instance can be made.
        System.loadLibrary("jnipanorama");
    }

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    // Pointer to the native panorama state
    public long nativeHandle = 0;

    public JniPanorama(int rows, int cols, int width, int height) {
        nativeHandle = nativeCreatePanoramaInfo(rows, cols, width, height);
    }

    /**
     * h picks which native create call builds the state; false gives the same result as the
     * four-argument constructor.
     */
    public JniPanorama(int rows, int cols, int width, int height, boolean h) {
        if (h) {
            nativeHandle = nativeCreatePanoramaInfoH(rows, cols, width, height);
        } else {
            nativeHandle = nativeCreatePanoramaInfo(rows, cols, width, height);
        }
    }

    public static native String getOpenCvVersionString();

    @Override
    public void close() {
        // The handle is reset to zero after this call, so a second close does nothing. No other
        // method may run once the object is closed.
        if (nativeHandle != 0) {
            nativeDestroyPanoramaInfo(nativeHandle);
            nativeHandle = 0;
        }
    }

    public void appendNextImage(boolean falg, @NonNull Bitmap bitmap) {
        // The explicit check throws a Java exception with a message before the null can reach
        // native code.
        if (bitmap == null) {
            throw new NullPointerException("attempt to call appendNextImage with null bitmap");
        }
        nativeProcessPanoramaImage(nativeHandle, falg, bitmap);
    }

    @Nullable
    public Bitmap getCurrentPanorama() {
        // The size is read before any bitmap exists; a zero or negative row or column count
        // returns null instead of allocating.
        final int rows = nativeGetCurrentPanoramaRows(nativeHandle);
        final int cols = nativeGetCurrentPanoramaCols(nativeHandle);
        if (rows <= 0 || cols <= 0) {
            return null;
        }
        // createBitmap takes width then height, so cols comes first: 480 rows by 1920 cols gives a
        // 1920x480 bitmap, which the native call then fills.
        Bitmap result = Bitmap.createBitmap(cols, rows, Bitmap.Config.RGB_565);
        nativeGetCurrentPanoramaImage(nativeHandle, result);
        return result;
    }

    public native long nativeCreatePanoramaInfo(int rows, int cols, int width, int height);

    public native long nativeCreatePanoramaInfoH(int rows, int cols, int width, int height);

    public native void nativeDestroyPanoramaInfo(long loc);

    public native void nativeProcessPanoramaImage(long loc, boolean falg, @NonNull Bitmap bitmap);

    public native int nativeGetCurrentPanoramaRows(long loc);

    public native int nativeGetCurrentPanoramaCols(long loc);

    public native void nativeGetCurrentPanoramaImage(long loc, @NonNull Bitmap bitmap);
}
