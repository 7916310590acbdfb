/*
 * Turns one encoded video frame, given as a byte array, into a JPEG byte stream, or through
 * decode2 into a Bitmap. The constructor creates a native decoder. Each decode call copies the
 * input into a native direct buffer and passes it to that decoder until a frame is reported ready.
 * The output is then copied into a second direct buffer, loaded into a Bitmap and compressed to
 * JPEG at quality 70. Both buffers and the decoder are released in the finally block on every exit
 * path. cancel() may be called from another thread; the volatile flag is read before each pass.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Decoder {
    private final static String TAG = Decoder.class.getSimpleName();
    private final Context context;

    private final static int MAGIC_THUMB_RESIZE_WIDTH_PX = 240;
    private final static int MAGIC_THUMB_RESIZE_HEIGHT_PX = 130;

    /**
     * 解码帧数限制
     */
    private final static int MAX_DECODE_COUNT = 200;
    private final static int DEFAULT_BUFFER_SIZE = 100000;
    /**
     * 10秒超时
     */
    private final static long TIMEOUT = 10 * 1000;
    /**
     * Set only by cancel() and never reset, so after a cancel every later decode call skips the
     * loop and returns null.
     */
    private volatile boolean canceled;

    /**
     * Created in the constructor and set to null by destroyDecoder, which runs at the end of every
     * decode call.
     */
    private com.velravik.video.jni.Decoder decoder;

    /**
     * 解码前的视频数据
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    /**
     * 解码后的图像数据
     */
    private ByteBuffer mDecodedByteBuffer = null;

    public Decoder(Context context, int decoderType) {
        // The application context is kept, so the native decoder does not hold a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        initDecoder(decoderType);
    }

    /**
     * Creates the decoder only when none exists and applies format 2 to it before first use.
     */
    private void initDecoder(int decoderType) {
        if (decoder == null) {
            decoder = new com.velravik.video.jni.Decoder(context, decoderType);
            decoder.setFormat(2);
        }
    }

    /**
     * Both direct buffers are handed back to the native free call before the decoder itself is
     * destroyed. Each field is nulled, so a second call does nothing.
     */
    private void destroyDecoder() {
        if (mPreDecodeByteBuffer != null) {
            com.velravik.video.jni.Decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            com.velravik.video.jni.Decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    public ByteArrayInputStream decode(long timestamp,
                                       boolean isKeyFrame, byte[] data) {
        // Uses a pass limit of 100 when the caller gives none.
        return decode(timestamp, isKeyFrame, data, 100);
    }

    /**
     * 解码出一帧画面并压缩为JPEG，失败返回null；解码器随后被释放
     */
    public ByteArrayInputStream decode(long timestamp,
                                       boolean isKeyFrame, byte[] data, int maxDecodeCount) {
        Bitmap bitmap = null;
        int n = 1;
        int frameDataLen = 0;
        int outputByteSize = 0;
        int width = 0;
        int height = 0;
        long startTime = System.currentTimeMillis();

        try {

            // The first pass uses n = 1 and the loop needs n <= maxDecodeCount, so there are at
            // most maxDecodeCount passes. The loop also stops after 10 s or once cancel() has been called.
            while (!canceled && n <= maxDecodeCount &&
                    (System.currentTimeMillis() - startTime < TIMEOUT)) {

                // A null input returns on the first pass, and the finally block still releases the
                // decoder.
                if (data == null) {
                    Log.e("Decoder", "decode(77):<data>=[" + null + "]");
                    return null;
                }

                frameDataLen = data.length;

                // The buffer is reused and rewound, or reallocated when too small, so put writes
                // from index 0. The same bytes and timestamp are fed again on each pass.
                mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, frameDataLen);
                mPreDecodeByteBuffer.put(data);
                decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, frameDataLen, timestamp, isKeyFrame);
                if (decoder.isFrameReady()) {
                    outputByteSize = decoder.getOutputByteSize();
                    width = decoder.getWidth();
                    height = decoder.getHeight();

                    // An output size of -1 or a non-positive width or height means no usable frame
                    // yet; the loop goes on to the next pass.
                    if (outputByteSize != -1 && height > 0 && width > 0) {
                        mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputByteSize);
                        // A result of -1 is a failed copy, which also just moves on to the next
                        // pass.
                        if (decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0,
                                null, 0) != -1) {
                            Log.d(TAG, "decodeFrameToDirectBuffer ok n=" + n);
                            // Rewound so copyPixelsFromBuffer reads the pixels from the start of
                            // the buffer.
                            mDecodedByteBuffer.position(0);
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                            bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                            byte[] byteArray = stream.toByteArray();
                            Log.d(TAG, "decodeFrameToDirectBuffer finished." + n);

                            // The finally block still runs after this return, recycling the bitmap
                            // whose JPEG bytes were already copied out.
                            return new ByteArrayInputStream(byteArray);
                        } else {
                            Log.d(TAG, "decodeFrameToDirectBuffer failed n=" + n);
                        }
                    } else {
                        Log.v(TAG, "decoded frame buffer or size is invalid n=" + n);
                    }

                } else {
                    Log.d(TAG, "decode frame not ready n=" + n);
                }
                n++;
            }
            Log.e(TAG, "decode failed, timeout or no frame");

        } catch (Throwable e) {
            Log.e(TAG, "decode error", e);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            destroyDecoder();
            System.gc();
        }

        return null;
    }

    /**
     * Example: with capacity 4000, a target of 5000 frees the buffer and allocates 5000; a target
     * of 3000 rewinds and reuses the same buffer.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buf, int targetSize) {
        if (buf == null) {
            return com.velravik.video.jni.Decoder.allocDecodeBuffer(targetSize);
        } else if (buf.capacity() < targetSize) {
            com.velravik.video.jni.Decoder.freeDecodeBuffer(buf);
            return com.velravik.video.jni.Decoder.allocDecodeBuffer(targetSize);
        } else {
            buf.rewind();
            return buf;
        }
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * 解码一个关键帧为图像，失败返回null
     */
    public Bitmap decode2(byte[] data, int maxDecodeCount) {
        // Decodes as a key frame with timestamp 0, then turns the JPEG back into a Bitmap; null
        // whenever decode gives null.
        ByteArrayInputStream jpeg = decode(0, true, data, maxDecodeCount);
        return jpeg == null ? null : android.graphics.BitmapFactory.decodeStream(jpeg);
    }
}
