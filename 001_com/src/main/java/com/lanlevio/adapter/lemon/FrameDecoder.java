/*
 * Decodes one frame of bytes into a Bitmap with a decoder object, returning either the Bitmap
 * itself or a JPEG-compressed copy in a memory stream. The constructor creates the decoder once,
 * and each decode call closes and clears it in its finally block. After one decode, later calls
 * therefore find the decoder null and return null, unless createDecoder is called again.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.decoder.FFMpegDecoderCore;
import com.garviza.libplayer3.decoder.IFrameDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FrameDecoder {
    public static final String TAG = "zr1";
    public IFrameDecoder decoder;

    /**
     * Only delegateIndex reaches the decoder; ctx is not passed on.
     */
    public FrameDecoder(Context ctx, int delegateIndex) {
        createDecoder(delegateIndex);
    }

    public ByteArrayInputStream decodeToStream(long a, boolean b, byte[] input) {
        return decodeToJpegStream(a, b, input, 100);
    }

    /**
     * quality goes to Bitmap.compress on a 0 to 100 scale; decodeToStream always uses 100.
     */
    public ByteArrayInputStream decodeToJpegStream(long a, boolean b, byte[] input, int quality) {
        if (decoder == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                bitmap = decoder.decodeFrameToBitmap(input);// 解码生成 Bitmap 对象
                if (bitmap != null) {
                    // 将 Bitmap 对象转换成字节数组，生成 ByteArrayInputStream 对象
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    byte[] result = out.toByteArray();
                    Log.d(TAG, "decode finished.");
                    return new ByteArrayInputStream(result);
                }
                return null;
            }
        } catch (Throwable e) {
            Log.e(TAG, "decode error", e);
        } finally {
            // The bitmap is recycled after its JPEG bytes have been copied into the array, and
            // also on failure. The decoder is then released, whether decoding succeeded or not.
            if(null != bitmap) {
                bitmap.recycle();
            }
            releaseDecoder();
            System.gc();
        }
        return null;
    }

    /**
     * The caller receives the Bitmap and is responsible for it, since it is not recycled here; the
     * decoder is still released afterwards.
     */
    public Bitmap decodeToBitmap(byte[] input, int quality) {
        if (decoder == null) {
            return null;
        }
        try {
            return decoder.decodeFrameToBitmap(input);// 解码生成 Bitmap 对象
        } catch (Throwable e) {
            Log.e(TAG, "decode2 error", e);
        } finally {
            Log.i(TAG, "decode2 finally");
            releaseDecoder();
            System.gc();
        }
        return null;
    }

    public void reset() {

    }

    /**
     * A failed close is ignored and the field is cleared either way, so repeated calls do nothing.
     */
    public final void releaseDecoder(){
        if (decoder != null) {
            FFMpegDecoderCore d = decoder;
            try {
                d.close();
            } catch (IOException e) {
                // ignore
            }
            decoder = null;
        }
    }

    /**
     * Creates a decoder only when none exists, so this can prepare a fresh one after a decode has
     * released the old one.
     */
    public final void createDecoder(final int delegateIndex) {
        if (decoder == null) {
            decoder = new IFrameDecoder(delegateIndex);
        }
    }
}
