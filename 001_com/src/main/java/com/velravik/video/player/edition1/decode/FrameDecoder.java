/*
 * Decodes camera packets into bitmaps one frame at a time and hands each to a FrameDecodeCallback.
 * Packets go in through putData to a DecoderHelper, which returns decoded buffers via
 * onDecodedData. render copies each buffer into a new ARGB_8888 bitmap, calls onDecoded
 * synchronously and then recycles the bitmap, so a listener must finish with it or copy it before
 * returning. stop releases the decoder, and start rebuilds it.
 */
package com.velravik.video.player.edition1.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameDecoder implements OnDecodedDataCallback {

    private static final String TAG = "FrameDecoder";
    private DecoderHelper decoderHelper;
    private Bitmap mRenderBitmap;

    private FrameDecodeCallback callback;

    private static volatile FrameDecoder instance;

    /**
     * Decoders are built with the application context, not one supplied by the caller.
     */
    private static Context appContext() {
        return VelravikApplication.get().getApplicationContext();
    }

    public interface FrameDecodeCallback {
        void onDecoded(Bitmap decodedBitmap);

        void onFailure(Throwable cause);
    }

    private static final int MAX_PACKETS = 10;
    private AtomicInteger count = new AtomicInteger(0);
    private AtomicBoolean waitKeyFrame = new AtomicBoolean(true);

    /**
     * The decoder is ready at construction, and start rebuilds it only after stop has cleared it.
     */
    public FrameDecoder(FrameDecodeCallback callback) {
        decoderHelper = new DecoderHelper(appContext(), 1);
        decoderHelper.setNeedMaxCache(true);
        decoderHelper.setOnDecodedDataCallback(this);
        this.callback = callback;
    }

    public void start() {
        if (decoderHelper == null) {
            decoderHelper = new DecoderHelper(appContext(), 1);
            decoderHelper.setNeedMaxCache(true);
            decoderHelper.setOnDecodedDataCallback(this);
        }
        decoderHelper.start();
    }

    /**
     * After this, putData drops packets until start creates a new decoder.
     */
    public void stop() {
        decoderHelper.release();
        decoderHelper.setOnDecodedDataCallback(null);
        decoderHelper = null;
    }

    public void putData(String cameraId, AvData avData) {
        if (decoderHelper != null) {
            decoderHelper.onDistributeAvData(cameraId, avData);
        }
    }

    @Override
    public void onDecodedData(int type, long timeStamp, int extra1, int extra2, ByteBuffer data, int width, int height) {
        render(timeStamp, width, height, data);
    }

    /**
     * Synchronized so frames are converted one at a time; any exception, including one thrown by
     * onDecoded, goes to onFailure and is followed by a 5 ms sleep.
     */
    private synchronized void render(long timeStamp, int width, int height, ByteBuffer data) {
        try {
            if (data != null) {
                data.rewind();
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (mRenderBitmap != null) {
                    mRenderBitmap.copyPixelsFromBuffer(data);
                    callback.onDecoded(mRenderBitmap);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "render error", e);
            callback.onFailure(e);
            SystemClock.sleep(5);
        } finally {
            if (mRenderBitmap != null) {
                mRenderBitmap.recycle();
            }
            mRenderBitmap = null;
            // A garbage collection is requested after every frame, once the bitmap has been
            // recycled.
            System.gc();
        }
    }

}
