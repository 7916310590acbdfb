/*
 * Decodes a stream of video frames for one alarm id until one complete picture comes out, then
 * reports the outcome through a broadcast. run registers the id with the shared ThumbTaskManager
 * and returns early if that id is already registered. Each decodeFrame call creates the Decoder if
 * needed, copies the frame into a reused direct buffer and feeds it in. A ready frame is copied
 * into a bitmap and onSuccess fires; too many frames, too much time or running out of memory fire
 * onFailed. Both outcomes unregister the id, broadcast a result code and release the native
 * buffers and decoder.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import com.garviza.common.task.thumb.ThumbTaskManager;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;

public abstract class AlarmThumbTask extends BaseThumbTask {
    public static final String TAG = "GetAlarmThumbTask";

    /**
     * Used both to create the Decoder and to send result broadcasts.
     */
    public final Context _context;

    public AlarmThumbTask(Context context, String tag, long id) {
        super(tag, id);
        _context = context;
    }

    /**
     * Upper bound on decodeFrame calls for one task: the 201st call fails.
     */
    public static final int MAX_FRAMES = 200;
    /**
     * Counted from the first decodeFrame call and compared in milliseconds, so 10 becomes 10000
     * ms.
     */
    public static final int MAX_DECODE_SECONDS = 10;
    public static final int DECODE_BUFFER_LIMIT = 100000;
    public int frameCount = 0;
    public long startTimeMillis = 0;

    public Decoder decoder;
    public boolean needsLoading;
    /**
     * Native decode buffers owned by this task: ensureBuffer reuses or replaces them, and release
     * frees them and sets them to null.
     */
    public ByteBuffer inputBuffer = null;
    public ByteBuffer outputBuffer = null;

    //这个类中使用的真正分配的decode buffer
    public final ByteBuffer ensureBuffer(ByteBuffer src, int capacity) {
        // Returns a buffer of at least capacity bytes, rewound to position 0 when reused. A null
        // source gets a fresh allocation. A too-small one is freed when a decoder exists and then
        // replaced. For example, a 4096-byte buffer asked for 3000 bytes is reused, and asked for
        // 5000 bytes it is replaced.
        if (src == null) {
            return Decoder.allocDecodeBuffer(capacity);
        } else if (src.capacity() < capacity) {
            if (decoder != null) {
                Decoder.freeDecodeBuffer(src);
            }
            return Decoder.allocDecodeBuffer(capacity);
        } else {
            src.rewind();
            return src;
        }
    }

    public static final int THUMB_WIDTH = 240;
    public static final int THUMB_HEIGHT = 130;

    /**
     * Feeds one encoded frame to the decoder and returns a result code. SUCCESS means a bitmap was
     * built, and FAILED means a limit was hit or memory ran out; both of these release the
     * decoder. CANCELLED means the decoder has no complete frame yet, so the decoder and buffers
     * are kept for the next call.
     */
    public int decodeFrame(int channel, long thumbUId, boolean isKeyFrame, byte[] data) {
        initDecoder(channel);
        frameCount++;
        // Checked before any decoding, so the limit counts calls, not decoded pictures.
        if (frameCount > MAX_FRAMES) {
            onFailed("解码帧数超过：" + MAX_FRAMES);
            release();
            return RESULT_CODE_FAILED;
        }
        // The first call only records the start time; later calls fail once 10000 ms have passed
        // since then.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (now - startTimeMillis >= MAX_DECODE_SECONDS * 1000) {
                onFailed("解码时间超过：" + MAX_DECODE_SECONDS + "秒");
                release();
                return RESULT_CODE_FAILED;
            }
        }
        // A reused buffer is rewound, so put writes from position 0; the decoder is told the
        // length explicitly through data.length.
        inputBuffer = ensureBuffer(inputBuffer, data.length); //buffer分配到足够，避免频繁realloc
        inputBuffer.put(data);
        LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + " alarmTag = " + getAlarmTag() + ";decode frame");
        decoder.consumeNalUnitsFromDirectBuffer(inputBuffer, data.length, thumbUId, isKeyFrame);
        if (decoder.isFrameReady()) {    //可能送够了一帧
            LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + " alarmTag = " + getAlarmTag() + ";decode success!");
            int size = decoder.getOutputByteSize();
            int width = decoder.getWidth();//可能拿到尺寸了
            int height = decoder.getHeight();
            // -1 from any of the three means the output size or dimensions are not known yet, and
            // the call falls through to CANCELLED.
            if (size != -1 && height != -1 && width != -1) {
                outputBuffer = ensureBuffer(outputBuffer, size); //buffer分配到足够，避免频繁realloc

                long ret = decoder.decodeFrameToDirectBuffer(outputBuffer, 0, null, 0);   //buffer到frame buffer
                if (ret != -1) {    //得到完整的frame
                    // Rewound so copyPixelsFromBuffer reads from the start; with ARGB_8888 the
                    // bitmap takes four bytes per pixel, so a 240 x 130 frame needs 124800 bytes.
                    outputBuffer.position(0);
                    try {
                        LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + " alarmTag = " + getAlarmTag() + ";createBitmap before");
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(outputBuffer);
                        LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + " alarmTag = " + getAlarmTag() + ";createBitmap end");
                        onSuccess(bitmap);
                    } catch (OutOfMemoryError e) {
                        onFailed("OutOfMemoryError");
                        release();
                        return RESULT_CODE_FAILED;
                    }
                    release();
                    return RESULT_CODE_SUCCESS;
                }
            }
        }
        return RESULT_CODE_CANCELLED;
    }

    /**
     * Frees both native buffers and destroys the decoder, nulling each field. A second call
     * therefore does nothing, and ensureBuffer and initDecoder allocate anew.
     */
    public final void release() {
        if (inputBuffer != null) {
            Decoder.freeDecodeBuffer(inputBuffer);
            inputBuffer = null;
        }
        if (outputBuffer != null) {
            Decoder.freeDecodeBuffer(outputBuffer);
            outputBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * Unregisters the id so a later run for the same id is not skipped, then broadcasts FAILED
     * with the message as data; it does not release resources itself.
     */
    public void onFailed(String errrInfo) {
        LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + "failed, errrInfo: " + errrInfo);
        ThumbTaskManager.getInstance().removeTag(id);
        sendResultBroadcast(RESULT_CODE_FAILED, errrInfo);
    }

    /**
     * Creates the decoder only once per task; the channel passed to later calls has no effect
     * until release clears the field.
     */
    public final void initDecoder(int channel) {
        if (decoder == null) {
            decoder = new Decoder(_context, channel);
            // 解码格式
            decoder.setFormat(2);
        }
    }

    /**
     * Sent in EXTRA_RESULT_CODE of the broadcast and also returned by decodeFrame.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAILED = 1;
    public static final int RESULT_CODE_CANCELLED = 2;
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";

    public final void sendResultBroadcast(int resultCode, String data) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra(EXTRA_RESULT_DATA, data);
        _context.sendBroadcast(intent);
    }

    /**
     * 每次获取缩略图后执行的方法
     * 清除缩略图队列的改id，并且通知结果
     */
    public final void onSuccess(Bitmap bitmap) {
        LogUtil.e(TAG + "Ver3", TAG + "Ver3, " + " alarmTag = " + getAlarmTag() + ";bitmap success");
        ThumbTaskManager.getInstance().removeTag(id);
        // The bitmap is recycled before the broadcast, so receivers get only the code and an empty
        // payload, never the picture.
        bitmap.recycle();
        sendResultBroadcast(RESULT_CODE_SUCCESS, "");
    }

    @Override
    public void run() {
        //修改线程的优先级为后台级别
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ThumbTaskManager thumbTaskManager = ThumbTaskManager.getInstance();
        // A task with the same id is already registered, so this one returns without doing
        // anything.
        if (thumbTaskManager.containsTag(id)) {
            return;
        }
        thumbTaskManager.addTag(id);
        LogUtil.d(TAG, "GetAlarmThumbTask run " + "id = " + id);
        LogUtil.d(TAG, "GetAlarmThumbTask run " + "require loading");
        needsLoading = false;
    }
}
