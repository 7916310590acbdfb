/*
 * Base for alarm thumbnail tasks. run() first looks for this id in the disk cache and sets
 * bitmapObtained, and on a miss subclasses feed raw encoded frames into decode() until it returns
 * SUCCESS or FAILED. decode() creates a native decoder on first use and keeps two direct buffers,
 * one for input and one for decoded output, which are reused and grown across calls; it gives up
 * after 200 frames or 10 seconds. A decoded frame becomes an ARGB_8888 bitmap that is put in the
 * memory and disk caches and written as a JPEG file, and then the decoder is freed. Success and
 * failure are reported as a local broadcast carrying the task id, a result code and a message.
 */
package com.belvilix.main.thumbnail.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import com.garviza.foundation.logger.Log;
import com.belvilix.util.DensityConverter;
import com.velravik.video.jni.Decoder;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.main.thumbnail.BitmapLoader;
import com.belvilix.main.thumbnail.ImageResizer;
import com.belvilix.main.thumbnail.ThumbTask;
import com.belvilix.util.FileUtils;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class GetAlarmThumbTask extends ThumbTask {

    private static final String TAG = "GetAlarmThumbTask";

    private static final int DEFAULT_BUFFER_SIZE = 100000;

    /**
     * Pixel size used when probing the disk cache in run(); converted from dp with the application
     * context when the class loads.
     */
    public static final int REQ_WIDTH = DensityConverter.dp2px(BaseApplication.mContext, 287f);
    public static final int REQ_HEIGHT = DensityConverter.dp2px(BaseApplication.mContext, 161.4f);


    /**
     * 最大允许的解码时间
     */
    private static final int MAX_TIME_SPEND = 10;
    /**
     * 最大允许的解码帧数
     */
    private static final int MAX_DECODE_COUNT = 200;

    /**
     * Per-task state for the limits in decode(): frames counts every call, and time holds the
     * wall-clock millis of the first call, with 0 meaning not started.
     */
    private int frames = 0;
    private long time = 0;

    /**
     * Direct buffers obtained from the decoder: the first holds the incoming encoded frame and the
     * second receives decoded pixels; destroyDecoder() hands both back to the decoder.
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;

    /**
     * Broadcast action and extras written by sendResult(); EXTRA_RESULT_DATA holds the error text
     * on failure and an empty string on success.
     */
    public static final String ACTION_RESULT = "ACTION_RESULT";
    public static final String EXTRA_RESULT_ID = "EXTRA_RESULT_ID";
    public static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 失败
     */
    public static final int FAILED = 1;

    /**
     * 此码流需要继续解码
     */
    public static final int GOON = 2;


    protected final Context context;
    private Decoder decoder;

    private BitmapLoader bitmapLoader ;

    /**
     * Use this to ensure that whether bitmap has been picked out
     */
    protected boolean bitmapObtained;

    protected GetAlarmThumbTask(Context context, String id, long timestamp) {
        super(id, timestamp);
        this.context = context;
        // The loader comes from the application context, not from the context passed to this
        // constructor.
        bitmapLoader =BitmapLoader.getInstance(BaseApplication.mContext);
    }

    /**
     * Creates the decoder once per task, so the encode type of the first frame decides its type
     * and later frames reuse it.
     */
    private void initDecoder(int encodeType) {
        if (decoder == null) {
            decoder = new Decoder(context, encodeType);
            decoder.setFormat(2);
        }
    }

    /**
     * Buffers are handed back through the decoder before the decoder itself is destroyed.
     * Afterwards all three fields are null, so a later decode() call would build a new decoder and
     * fresh buffers.
     */
    private void destroyDecoder() {
        if (mPreDecodeByteBuffer != null) {
            decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }

        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }


    /**
     * 解码过程,能解就解,不能解就继续接收码流
     *
     * @param encode_type      编码类型
     * @param timestamp        码流的偏移时间
     * @param isKeyFrame       当前帧是否是 I 帧
     * @param frame_buffer_raw 码流数据
     * @return SUCCESS, FAILED 或 GOON
     */
    protected int decode(int encode_type, long timestamp, boolean isKeyFrame, byte[] frame_buffer_raw) {
        initDecoder(encode_type);
        // 最大解码帧数判断
        frames++;
        // With MAX_DECODE_COUNT at 200, the 201st call fails even if a frame was about to be
        // ready; the failure is broadcast before the decoder is released.
        if (frames > MAX_DECODE_COUNT) {
            failed("解码帧数超过：" + MAX_DECODE_COUNT);
            destroyDecoder();
            return FAILED;
        }
        // 解码时间判断
        if (time == 0) {
            // The clock starts at the first frame, not at task creation, and is only checked when
            // a frame arrives, so the limit is 10000 ms after the first call.
            time = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - time >= MAX_TIME_SPEND * 1000) {
            failed("解码时间超过：" + MAX_TIME_SPEND + "秒");
            destroyDecoder();
            return FAILED;
        }

        // Each frame is copied to the start of a rewound or newly allocated buffer; the explicit
        // length tells the decoder how many bytes are valid, since the capacity may be larger.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, frame_buffer_raw.length);
        mPreDecodeByteBuffer.put(frame_buffer_raw);
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, frame_buffer_raw.length, timestamp, isKeyFrame);
        if (decoder.isFrameReady()) {
            int size = decoder.getOutputByteSize();
            int width = decoder.getWidth();
            int height = decoder.getHeight();

            // A ready frame can still report -1 for its size or dimensions; that is treated as not
            // yet decodable, and the caller keeps feeding data.
            if (size == -1 || height == -1 || width == -1) {
                return GOON;
            }
            // Sized from getOutputByteSize(); copyPixelsFromBuffer below needs at least
            // width*height*4 bytes for ARGB_8888, e.g. 1280x720 needs 3,686,400.
            mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, size);
            long res = decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
            // If decodeFrameToDirectBuffer returns -1, control falls through to GOON and the
            // decoder stays alive for the next frame.
            if (res != -1) { // 解码成功
                //将缓冲区已经调整为0位置，使之可以用于获取数据.
                ((Buffer) mDecodedByteBuffer).position(0);
                // If the bitmap cannot be allocated, FAILED is broadcast and returned, and the
                // decoder is destroyed.
                try {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                    successAndDiskCache(bitmap);
                    // Recycled as soon as successAndDiskCache returns, so every use of this bitmap
                    // has to happen within that call.
                    bitmap.recycle();
                } catch (OutOfMemoryError oomError) {
                    failed("OutOfMemoryError");
                    destroyDecoder();
                    return FAILED;
                }
                // The decoder is freed on success too. A further decode() call would build a new
                // one, but frames and time are not reset.
                destroyDecoder();
                return SUCCESS;
            }
        }
        return GOON;
    }

    /**
     * Returns a buffer with capacity of at least requestSize at position 0. It allocates on first
     * use, replaces a buffer that is too small with one of exactly requestSize, and otherwise
     * rewinds the existing one. Example: a buffer of capacity 4096 and a 6000-byte frame give a
     * new 6000-byte buffer, and a later 3000-byte frame reuses it. Callers must store the result
     * back, since the old buffer may have been freed.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int requestSize) {
        if (byteBuffer == null) {
            byteBuffer = decoder.allocDecodeBuffer(requestSize);
        } else {
            int bufferSize = byteBuffer.capacity();
            if (bufferSize < requestSize) {
                if (decoder != null) {
                    decoder.freeDecodeBuffer(byteBuffer);
                }
                byteBuffer = decoder.allocDecodeBuffer(requestSize);
            } else {
                ((Buffer) byteBuffer).rewind();
            }
        }
        return byteBuffer;
    }

    /**
     * 操作失败,发广播通知
     */
    protected void failed(String errInfo) {
        // Only logs and broadcasts; releasing the decoder is up to the caller.
        Log.e(TAG, "failed errInfo =" + errInfo);
        sendResult(FAILED, errInfo);
    }

    /**
     * Broadcasts SUCCESS with empty data, both after a disk-cache hit in run() and after a decoded
     * thumbnail has been saved.
     */
    private void success() {

        Log.e(TAG, "GetAlarmThumbTaskVer3,  alarmTag = " + getId()
                + ";bitmap success");

        sendResult(SUCCESS, "");
    }

    private void successAndDiskCache(Bitmap bitmap) {

        ImageResizer imageResizer = new ImageResizer();
        // Resized to the bitmap's own width and height. If the result is null, no file is written
        // and no success is broadcast, but the original still goes to the disk cache below.
        Bitmap resizedBitmap = imageResizer.changeBitmapSize(bitmap, bitmap.getWidth(), bitmap.getHeight());

        bitmapLoader.addBitmapToMemoryCacheByUrl(this.id, resizedBitmap);

        if (resizedBitmap != null) {
            // The part before the first colon names the per-device folder, and each "::" becomes
            // "_" in the file name; e.g. "cam1::123" gives folder "cam1" and file "cam1_123.jpg".
            // An id without a colon makes indexOf return -1, and substring throws.
            String newId = this.id.substring(0,this.id.indexOf(":"));
            String fileName = this.id.replace("::","_") + ".jpg";

            Log.e("zzq", "GetAlarmThumbTaskVer31111,  newId = " + newId
                    + ";filename="+fileName);
            saveBitmap(resizedBitmap,newId,fileName);
            success();
        }
        bitmapLoader.putBitmapToDiskCache(this.id, bitmap);
    }

    /**
     * Writes the bitmap as a JPEG at quality 10 into "encrypted/<deviceId>/" under the disk cache
     * dir, replacing any file of the same name. I/O errors are only printed, and the caller still
     * broadcasts success.
     */
    private void saveBitmap(Bitmap bitmap,String deviceId,String fileName){
        Log.e("zzq", "deviceid=" + deviceId + ",fileName=" + fileName);
        //获取文件缓存路径前缀
            File cacheDir = FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + deviceId + File.separator);
            if(!cacheDir.exists()){
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws FileNotFoundException, which is caught below.
                cacheDir.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(cacheDir,  fileName);
                Log.e("zzq", "file=" + file.getAbsolutePath());
                fileOutputStream = new FileOutputStream(file);
                 bitmap.compress(Bitmap.CompressFormat.JPEG, 10, fileOutputStream);
                 fileOutputStream.flush();
                 fileOutputStream.close();
            }  catch(FileNotFoundException e){
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


    }


    /**
     * Runs at background priority and only checks the disk cache. On a hit it broadcasts SUCCESS
     * and sets bitmapObtained so subclasses return early; otherwise the subclass has to fetch and
     * decode the stream.
     */
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (bitmapLoader.getBitmapFromDiskCache(id, REQ_WIDTH, REQ_HEIGHT) != null) {
            success();
            bitmapObtained = true;
        } else {
            bitmapObtained = false;
        }
    }

    /**
     * 发广播通知解码结果
     */
    private void sendResult(int result, String data) {
        // Receivers match the result to its task by EXTRA_RESULT_ID, and it is delivered through
        // the plugin local broadcast manager rather than a system-wide broadcast.
        Intent intent = new Intent(ACTION_RESULT);
        intent.putExtra(EXTRA_RESULT_ID, id);
        intent.putExtra(EXTRA_RESULT_CODE, result);
        intent.putExtra(EXTRA_RESULT_DATA, data);
        Log.d("zzq","---sendResult--- code :" + result );
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(context), intent);
    }

}
