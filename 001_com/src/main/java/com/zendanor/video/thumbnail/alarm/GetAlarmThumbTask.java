/*
 * Loads an alarm image for one id: from the disk cache if present, otherwise by decoding video
 * frames that a subclass feeds in one call at a time. run() returns early if ThumbTaskManager
 * already marks the id as executing; otherwise it marks it. On a cache hit it broadcasts SUCCESS
 * and sets bitmapObtained; on a miss bitmapObtained stays false. decode() keeps a frame count and
 * a start time across calls and returns GOON until a frame is ready or a limit is reached. On
 * success the frame is resized into the memory cache and stored whole in the disk cache. Both
 * success and failure call markEnd and send an ACTION_RESULT broadcast carrying the id, code and
 * text.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belvilix.util.DensityConverter;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.belvilix.main.thumbnail.ImageResizer;
import com.belvilix.main.thumbnail.ThumbTask;
import com.zendanor.video.thumbnail.ThumbTaskManager;

import java.nio.ByteBuffer;

/**
 * 加载报警图片
 */
public abstract class GetAlarmThumbTask extends ThumbTask {

    /**
     * Result codes returned by decode and sent in broadcasts; GOON means the caller should feed
     * the next frame.
     */
    public static final int GOON = 2;
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";

    /**
     * Computed once, from BaseApplication.mContext, when the class is first initialized; run()
     * uses them for the disk-cache lookup.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(BaseApplication.mContext, 287f);
    public static final int REQ_HEIGHT = DensityConverter.dp2px(BaseApplication.mContext, 161.4f);

    private final static String TAG = GetAlarmThumbTask.class.getSimpleName();
    /**
     * 最大解码帧数
     */
    private final static int MAX_DECODE_COUNT = 200;
    private final static int MAX_TIME_SPEND = 10;//10秒超时
    private final static int DEFAULT_BUFFER_SIZE = 100000;
    private final static int MAGIC_THUMB_RESIZE_WIDTH_PX = 240;
    private final static int MAGIC_THUMB_RESIZE_HEIGHT_PX = 130;
    protected final Context context;
    /**
     * Written only by run(): true on a disk-cache hit, false when frames must be decoded.
     */
    protected boolean bitmapObtained;
    /**
     * Number of decode calls made on this task; never reset.
     */
    private int frames = 0;
    /**
     * Time of the first decode call; 0 means decoding has not started.
     */
    private long time = 0;
    private com.velravik.video.jni.Decoder decoder;
    /**
     * 解码前的视频数据
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    /**
     * 解码后的图像数据
     */
    private ByteBuffer mDecodedByteBuffer = null;
    private BitmapLoader bitmapLoader;

    protected GetAlarmThumbTask(Context context, String id, long wantedBitmapTimestamp) {
        super(id, wantedBitmapTimestamp);
        this.context = context;
        // Shared loader instance that serves both the memory cache and the disk cache.
        bitmapLoader = BitmapLoader.getInstance(context);
    }

    /**
     * Called at the top of every decode, so a call made after destroyDecoder creates a fresh
     * decoder.
     */
    private void initDecoder(int decoderType) {
        if (decoder == null) {
            decoder = new com.velravik.video.jni.Decoder(context, decoderType);
            decoder.setFormat(2);
        }
    }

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


    /**
     * Steps run in a fixed order: create the decoder if needed, check the frame limit, check the
     * time limit, feed the data, then read a frame if one is ready.
     */
    protected int decode(int decoderType, long timestamp,
                         boolean isKeyFrame, byte[] data) {
        initDecoder(decoderType);
        // Incremented before the comparison: calls 1 to 200 go on, and the 201st fails and frees
        // the decoder.
        if (++frames > MAX_DECODE_COUNT) {
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            destroyDecoder();
            return FAILED;
        }

        // The first call only records the start time. Later calls fail once 10000 ms or more have
        // passed since then.
        if (time == 0) {
            time = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - time >= MAX_TIME_SPEND * 1000) {
            failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
            destroyDecoder();
            return FAILED;
        }

        // data.length is read here, so data must not be null.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);
        mPreDecodeByteBuffer.put(data);
        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";decode frame");
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timestamp, isKeyFrame);
        if (decoder.isFrameReady()) {
            LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";decode success!"); 
            int outputByteSize = decoder.getOutputByteSize();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // Here only -1 marks an invalid width or height.
            if (outputByteSize != -1 && height != -1 && width != -1) {
                mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputByteSize);
                // If this returns -1, control falls through to GOON and the decoder and buffers
                // are kept.
                if (decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0) != -1) {
                    mDecodedByteBuffer.position(0);
                    try {
                        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";createBitmap before");
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";createBitmap end");
                        // Sends SUCCESS and fills both caches before the decoder is freed below.
                        successAndDiskCache(bitmap);
                    } catch (OutOfMemoryError e) {
                        // Only OutOfMemoryError is caught here; it is reported as a failure and
                        // the decoder is freed.
                        failed("OutOfMemoryError");
                        destroyDecoder();
                        return FAILED;
                    }
                    // Reached once the bitmap step finished: the decoder is freed and SUCCESS is
                    // returned.
                    destroyDecoder();
                    return SUCCESS;
                }
            }
        }
        // The frame is not ready or could not be read; the decoder and buffers stay alive for the
        // next call.
        return GOON;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        ThumbTaskManager taskManager = ThumbTaskManager.getInstance();
        // Avoids a second concurrent run for the same id.
        if (taskManager.checkIsExecuting(this.id)) {
            return;
        }
        taskManager.markExecuting(this.id);


        LogUtil.d("GetAlarmThumbTask", "GetAlarmThumbTask run id = " + this.id);

        Bitmap bm = bitmapLoader.getBitmapFromDiskCache(this.id, REQ_WIDTH, REQ_HEIGHT);
        LogUtil.d("GetAlarmThumbTask", "GetAlarmThumbTask run , bitmap = " + bm);
        if (bm != null) {
            success();
            bitmapObtained = true;
        } else {
            LogUtil.d("GetAlarmThumbTask", "GetAlarmThumbTask run require loading");
            bitmapObtained = false;
        }
    }


    /**
     * Ends the id in the task manager, then broadcasts FAILED with the message as result data.
     */
    protected void failed(String info) {
        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3, failed, errrInfo: " + info);
        ThumbTaskManager.getInstance().markEnd(this.id);
        sendResult(FAILED, info);
    }

    private void success() {
        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";bitmap success");
        ThumbTaskManager.getInstance().markEnd(this.id);
        // A success result carries an empty string as its data.
        sendResult(SUCCESS, "");
    }

    /**
     * Ids starting with "full-image" keep their own size. Other ids are scaled to 240x130 and
     * redrawn as RGB_565. Success is reported only if the resized bitmap is non-null.
     */
    private void successAndDiskCache(Bitmap bitmap) {
        //need to resize bitmap
        ImageResizer imageResizer = new ImageResizer();
        Bitmap resizedBitmap;
        if (this.id.startsWith("full-image")) {
            LogUtil.d("GetAlarmThumbTask", "successAndDiskCache full-image");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            resizedBitmap = imageResizer.changeBitmapSize(bitmap, width, height);
        } else {
            LogUtil.d("GetAlarmThumbTask", "successAndDiskCache thumb-image");
            resizedBitmap = imageResizer.changeBitmapSize(bitmap,
                    MAGIC_THUMB_RESIZE_WIDTH_PX, MAGIC_THUMB_RESIZE_HEIGHT_PX);
            resizedBitmap = renderToRgb565(resizedBitmap);
        }

        bitmapLoader.addBitmapToMemoryCacheByUrl(this.id, resizedBitmap);

        if (resizedBitmap != null) {
            success();
        }
        // The disk cache gets the original bitmap, not the resized one, and this must happen
        // before the recycle on the next line.
        bitmapLoader.putBitmapToDiskCache(this.id, bitmap);
        //回收原始的bitmap
        bitmap.recycle();
        LogUtil.e("GetAlarmThumbTaskVer3", "GetAlarmThumbTaskVer3,  alarmTag = "+ this.getId() + ";successAndDiskCache");
    }

    /**
     * Draws the bitmap with dithering onto a new RGB_565 bitmap of the same size; the source
     * bitmap is not recycled here.
     */
    private Bitmap renderToRgb565(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Paint p = new Paint();
        p.setDither(true);
        Canvas c = new Canvas();
        c.setBitmap(newBitmap);
        c.drawBitmap(bitmap, 0, 0, p);
        return newBitmap;
    }

    private void sendResult(int resultCode, String resultData) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, this.id);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_RESULT_DATA, resultData);
        // Sent through the task's stored context to any receiver of ACTION_RESULT, which reads the
        // id, code and data extras.
        context.sendBroadcast(intent);

    }

    /**
     * Same growth rule as in Decoder. The old buffer is freed only while a decoder exists;
     * otherwise the new buffer simply replaces it.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buf, int targetSize) {
        if (buf == null) {
            return com.velravik.video.jni.Decoder.allocDecodeBuffer(targetSize);
        } else if (buf.capacity() < targetSize) {
            if (decoder != null) {
                com.velravik.video.jni.Decoder.freeDecodeBuffer(buf);
            }
            return com.velravik.video.jni.Decoder.allocDecodeBuffer(targetSize);
        } else {
            buf.rewind();
            return buf;
        }
    }

    public static String getFullSizeUrl(String kSdCardPath) {
        // Example: "/a.jpg" becomes "full-image-/a.jpg", which matches the "full-image" prefix
        // check in successAndDiskCache.
        return String.format("full-image-%s", kSdCardPath);

    }
}
