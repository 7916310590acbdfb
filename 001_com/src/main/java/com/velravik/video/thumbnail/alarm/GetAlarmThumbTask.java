/*
 * Builds an alarm thumbnail and reports the outcome to local broadcast receivers as a SUCCESS or
 * FAILED code tagged with the task id. run() first tries the disk cache and records the result in
 * bitmapObtained, so a subclass can decide whether to go on fetching. decode() feeds one encoded
 * frame per call to a native Decoder that is created on first use, and returns GOON until a frame
 * is ready, so callers loop on it. A decoded frame goes to the memory and disk caches under id.
 * The decoder and its two direct buffers are freed whenever decode returns SUCCESS or FAILED.
 */
package com.velravik.video.thumbnail.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.video.jni.Decoder;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.belvilix.main.thumbnail.ImageResizer;
import com.belvilix.main.thumbnail.ThumbTask;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.base.context.BaseApplication;

import java.nio.ByteBuffer;

/**
 * 描 述：获取报警缩略图任务
 */
public abstract class GetAlarmThumbTask extends ThumbTask {

    private static final String TAG = "GetAlarmThumbTask";

    /**
     * Computed once when the class loads, by converting dp to pixels with the application context;
     * used as the requested size when run() reads the disk cache.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(BaseApplication.mContext, 287f);
    public static final int REQ_HEIGHT = DensityConverter.dp2px(BaseApplication.mContext, 161.4f);

    private BitmapLoader bitmapLoader;
    protected final Context context;
    /**
     * Set only by run(): true after a disk-cache hit, when SUCCESS has already been broadcast;
     * subclasses check it after calling super.run().
     */
    protected boolean bitmapObtained;

    /**
     * Receivers registered with LocalBroadcastManager for ACTION_RESULT get the task id, a result
     * code and a message, which is an error text on failure and empty on success.
     */
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";

    /**
     * Only SUCCESS and FAILED are ever broadcast; GOON is only a return value of decode, meaning
     * more input is needed.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int GOON = 2;

    protected GetAlarmThumbTask(Context context, String id, long recordTime) {
        super(id, recordTime);
        this.context = context;
        this.bitmapLoader = BitmapLoader.getInstance(context);
    }

    /**
     * Only broadcasts the failure; it does not free the decoder or stop the caller, so callers
     * that must stop return on their own.
     */
    protected void failed(String errorString) {
        sendResult(FAILED, errorString);
    }

    private void success() {
        sendResult(SUCCESS, "");
    }

    /**
     * The bitmap from changeBitmapSize, called with the frame's own width and height, goes into
     * the memory cache under id. Success is broadcast only when that bitmap is non-null. The
     * original frame is written to the disk cache in either case.
     */
    private void successAndDiskCache(Bitmap bitmap) {
        ImageResizer imageResizer = new ImageResizer();
        Bitmap resizedBitmap = imageResizer.changeBitmapSize(bitmap, bitmap.getWidth(), bitmap.getHeight());
        bitmapLoader.addBitmapToMemoryCacheByUrl(id, resizedBitmap);
        if (resizedBitmap != null) {
            GetAlarmThumbTask.this.success();
        }
        bitmapLoader.putBitmapToDiskCache(id, bitmap);
    }

    private void sendResult(int resultCode, String message) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_RESULT_DATA, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * =====================================实现解码视频相关
     */
    private static final int DEFAULT_BUFFER_SIZE = 100000;
    /**
     * Both limits count from the first decode call of this task: the 201st call fails, as does any
     * call made 10 × 1000 ms or more after the first.
     */
    private static final int MAX_DECODE_COUNT = 200; //为视频第一帧而解码的最大帧数
    private static final int MAX_TIME_SPEND = 10; //异步解码最长允许的时间(秒)

    private Decoder decoder;
    private int frames = 0;
    /**
     * Zero means no decode call has happened yet; destroyDecoder does not reset frames or time.
     */
    private long time = 0;

    /**
     * Direct buffers allocated through Decoder, reused across decode calls and released in
     * destroyDecoder.
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;

    /**
     * Created once per task with the codec of the first call; later calls keep that decoder even
     * if they pass another codec.
     */
    private void initDecoder(int codec_id) {
        if (decoder == null) {
            decoder = new Decoder(context, codec_id);
            decoder.setFormat(2);
        }
    }

    /**
     * Each field is nulled after release, so a second call does nothing and a later decode would
     * allocate everything afresh.
     */
    private void destroyDecoder() {
        if (mPreDecodeByteBuffer != null) {
            Decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }

        if (mDecodedByteBuffer != null) {
            Decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }

        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * 解码一帧
     */
    protected int decode(int videoCodec, long timeStamp, boolean isKeyFrame, byte[] source) {
        // Each call hands the decoder one encoded unit and returns SUCCESS once a frame has been
        // turned into a bitmap, FAILED on a limit or out-of-memory error, and GOON otherwise.
        initDecoder(videoCodec);

        // Pre-increment counts this call, so calls 1 to 200 proceed and call 201 fails.
        if (++frames > MAX_DECODE_COUNT) {
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            destroyDecoder();
            return FAILED;
        }

        if (time == 0) {
            time = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now - time >= MAX_TIME_SPEND * 1000) {
                failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
                destroyDecoder();
                return FAILED;
            }
        }

        // A reused buffer comes back rewound, so put writes from position 0; the byte count is
        // passed explicitly to the decoder.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, source.length);
        mPreDecodeByteBuffer.put(source);
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, source.length, timeStamp, isKeyFrame);

        // The decoder may need several units before a frame is ready; until then the call falls
        // through to GOON.
        if (decoder.isFrameReady()) {
            int outputSize = decoder.getOutputByteSize();
            int outputWidth = decoder.getWidth();
            int outputHeight = decoder.getHeight();
            // A -1 from any of the three getters means the frame details are not yet known, which
            // also yields GOON.
            if (outputSize != -1 && outputHeight != -1 && outputWidth != -1) {
                mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputSize);
                // A timestamp of -1 means no frame was written, and the call returns GOON.
                long currentTs = decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
                if (currentTs != -1) {
                    // Rewinding lets copyPixelsFromBuffer read from the start; ARGB_8888 uses 4
                    // bytes per pixel, so a 640×360 frame reads 921,600 bytes.
                    mDecodedByteBuffer.position(0);
                    try {
                        // On OutOfMemoryError FAILED is broadcast and returned and the decoder is
                        // freed, which ends the caller's loop.
                        Bitmap newBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                        newBitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                        successAndDiskCache(newBitmap);
                    } catch (OutOfMemoryError e) {
                        failed("OutOfMemoryError");
                        destroyDecoder();
                        return FAILED;
                    }
                    destroyDecoder();
                    return SUCCESS;
                }
            }
        }
        return GOON;

    }

    @Override
    public void run() {
        // Lowers the calling thread's scheduling priority so thumbnail work yields to foreground
        // threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // On a cache hit only success is broadcast; the bitmap itself is not kept here.
        Bitmap bitmapFromDiskCache = bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT);
        if (bitmapFromDiskCache != null) {
            success();
            bitmapObtained = true;
        } else {
            bitmapObtained = false;
        }
    }

    /**
     * A null buffer gets a new one of exactly requestSize. A buffer that is too small is replaced:
     * for example, capacity 100000 with a request of 120000 yields a new 120000 buffer. Otherwise
     * the buffer is rewound and reused.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer currentBuffer, int requestSize) {
        if (currentBuffer == null) {
            return Decoder.allocDecodeBuffer(requestSize);
        }
        int currentCapacity = currentBuffer.capacity();
        if (currentCapacity < requestSize) {
            if (decoder != null) {
                Decoder.freeDecodeBuffer(currentBuffer);
            }
            return Decoder.allocDecodeBuffer(requestSize);
        }
        currentBuffer.rewind();
        return currentBuffer;
    }

}
