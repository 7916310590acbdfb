package com.garviza.libplayer3.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * Draws decoded YUV 4:2:0 frames onto a display Surface. The decoders queue each frame from their
 * own thread; the frame is converted to a bitmap, kept as the latest picture and drawn scaled into
 * the viewport that updateViewPortPercentage sets (centre point and scale of the picture). Once
 * closed, frames are ignored.
 */
public class GLESRenderer implements Closeable {
    private static final String TAG = "player3/renderer";

    private final Surface surface;
    private volatile boolean closed;
    private volatile Bitmap latestBitmap;
    private int[] pixels = new int[0];
    private double centerX = 0.5, centerY = 0.5, scaleX = 1.0, scaleY = 1.0;

    public GLESRenderer(Surface surface) {
        this.surface = surface;
    }

    /** Queues one I420 frame (Y plane, then U, then V) of width x height at offset in buffer. */
    public synchronized void queueTexture(ByteBuffer buffer, int offset, int size, int format, int width, int height, long timestamp, int rotation) {
        if (closed || width <= 0 || height <= 0 || size < width * height * 3 / 2) {
            return;
        }
        int ySize = width * height, cw = (width + 1) / 2;
        int uStart = offset + ySize, vStart = uStart + cw * ((height + 1) / 2);
        int[] argb = pixels(width, height);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = (j / 2) * cw + i / 2;
                argb[j * width + i] = yuvToArgb(buffer.get(offset + j * width + i), buffer.get(uStart + c), buffer.get(vStart + c));
            }
        }
        show(argb, width, height);
    }

    /** Queues one decoder output image (YUV_420_888). */
    public synchronized void queueYuvImage(Image image, int format, int rotation) {
        if (closed || image == null) {
            return;
        }
        int width = image.getWidth(), height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] argb = pixels(width, height);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                argb[j * width + i] = yuvToArgb(at(planes[0], i, j), at(planes[1], i / 2, j / 2), at(planes[2], i / 2, j / 2));
            }
        }
        show(argb, width, height);
    }

    private static byte at(Image.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride());
    }

    private int[] pixels(int width, int height) {
        if (pixels.length != width * height) {
            pixels = new int[width * height];
        }
        return pixels;
    }

    private static int yuvToArgb(byte yb, byte ub, byte vb) {
        int y = (yb & 0xff) - 16, u = (ub & 0xff) - 128, v = (vb & 0xff) - 128;
        int r = clamp((298 * y + 409 * v + 128) >> 8);
        int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
        int b = clamp((298 * y + 516 * u + 128) >> 8);
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }

    private void show(int[] argb, int width, int height) {
        Bitmap bitmap = latestBitmap;
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(argb, 0, width, 0, 0, width, height);
        latestBitmap = bitmap;
        draw(bitmap);
    }

    private void draw(@Nullable Bitmap bitmap) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        try {
            Canvas canvas = surface.lockCanvas(null);
            try {
                canvas.drawColor(Color.BLACK);
                if (bitmap != null) {
                    float w = (float) (canvas.getWidth() * scaleX), h = (float) (canvas.getHeight() * scaleY);
                    float left = canvas.getWidth() / 2f - (float) (centerX * w), top = canvas.getHeight() / 2f - (float) (centerY * h);
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(left, top, left + w, top + h), null);
                }
            } finally {
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "draw failed: " + e);
        }
    }

    /** The picture point (x, y), as fractions of its size, goes to the view centre, scaled by w and h. */
    public synchronized void updateViewPortPercentage(double x, double y, double w, double h) {
        centerX = x;
        centerY = y;
        scaleX = w;
        scaleY = h;
        if (!closed) {
            draw(latestBitmap);
        }
    }

    /** Paints the surface black and forgets the last picture. */
    public synchronized void clearSurface() {
        latestBitmap = null;
        if (!closed) {
            draw(null);
        }
    }

    @Nullable
    public synchronized Bitmap getLatestBitmap() {
        Bitmap bitmap = latestBitmap;
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
