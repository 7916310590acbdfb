/*
 * Decodes one encoded video frame with a native Decoder, saves it as a PNG snapshot, then asks the
 * media scanner to index the file. saveSnapshot must run first: it stores the target path and
 * handler that decodeFrame passes to saveBitmapToFile. Failures in saveBitmapToFile go back to
 * that handler as MSG_WHAT_ERROR messages. Buffers, the decoder and the last resolution persist
 * between calls, so frames of the same size reuse memory. The singleton and app context are static
 * and shared.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.jni.Decoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PhotoHelper {
    /**
     * Created lazily by getInstance. sAppContext is overwritten on every getInstance call and
     * feeds every Decoder and broadcast.
     */
    public static PhotoHelper sInstance = null;
    public static Context sAppContext;
    /**
     * Floor for a buffer's first allocation only; a regrown buffer takes the exact requested size.
     */
    public static final int MIN_BUFFER_SIZE = 100000;
    public String TAG = PhotoHelper.class.getSimpleName();

    public final int mThreadCount = 4;
    public String mPath;
    public Handler mHandler;
    public static boolean sFileWritten = true;

    /**
     * Handler message code for a failed write; obj carries the file's absolute path.
     */
    public final int MSG_WHAT_ERROR = 65;
    public Decoder mDecoder;

    /**
     * Resolution of the current output buffer, -1 before any frame; a change forces that buffer to
     * be reallocated.
     */
    public int mLastWidth = -1;
    public int mLastHeight = -1;

    public ByteBuffer mInputBuffer;
    public ByteBuffer mOutputBuffer;
    public ByteBuffer mYuvBuffer;
    public int mOutputOffset = 0;

    public ByteBuffer mBitmapBuffer;
    public ByteBuffer mYuvCopyBuffer;

    public final Object mLock = new Object();

    public PhotoHelper(Context context) {
        sAppContext = context;
        mDecoder = new Decoder(sAppContext, mThreadCount);
        mDecoder.setFormat(2);
    }

    public static PhotoHelper getInstance(Context context) {
        sAppContext = context;
        if (sInstance == null) {
            sInstance = new PhotoHelper(context);
        }
        return sInstance;
    }

    /**
     * Returns a buffer with room for size bytes, positioned at 0. A null buffer gets max(size,
     * MIN_BUFFER_SIZE), so asking for 5,000 yields 100,000. A too-small buffer is replaced by one
     * of exactly size bytes, and a direct one is freed first. A large enough buffer is rewound and
     * reused.
     */
    public final ByteBuffer ensureBuffer(ByteBuffer _buffer, int size, boolean isHeap) {
        ByteBuffer buffer = _buffer;
        if (buffer == null) {
            size = size < MIN_BUFFER_SIZE ? MIN_BUFFER_SIZE : size;
            if (isHeap) {
                buffer = ByteBuffer.allocate(size);
            } else {
                buffer = Decoder.allocDecodeBuffer(size);
            }
        } else {
            if (buffer.capacity() < size) {
                if (isHeap) {
                    buffer = ByteBuffer.allocate(size);
                } else {
                    if (mDecoder != null) {
                        Decoder.freeDecodeBuffer(_buffer);
                    }
                    buffer = Decoder.allocDecodeBuffer(size);
                }
            } else {
                buffer.rewind();
            }
        }
        return buffer;
    }

    public final Bitmap decodeFrame(Decoder decoder, AvData avData) {
        if (avData == null || mDecoder == null) {
            return null;
        }

        if (!mDecoder.isConfigured()) {
            mDecoder.release();
            mDecoder = new Decoder(sAppContext, mThreadCount);
            mDecoder.setFormat(2);
        }
        Log.e(TAG,"1111111111111");
        // 传入NALU
        mInputBuffer = ensureBuffer(mInputBuffer, avData.getSize(), false);
        mInputBuffer.put(avData.getData());
        // Type 1 gets a fresh decoder and is fed the input once.
        if (avData.getType() == 1) {
            mDecoder.release();
            mDecoder = new Decoder(sAppContext, mThreadCount);
            mDecoder.setFormat(2);
            if (!mDecoder.isFrameReady()) {
                mDecoder.consumeNalUnitsFromDirectBuffer(mInputBuffer,
                        avData.getSize(), avData.getTime_stamp(),
                        avData.getKey_frame() == 1);
            }
        } else {
            mDecoder.consumeNalUnitsFromDirectBuffer(mInputBuffer,
                    avData.getSize(), avData.getTime_stamp(),
                    avData.getKey_frame() == 1);
        }
        Log.e(TAG,"2222222222");
        Bitmap bitmap = null;
        long ts = -1;
        // Output is read only when the decoder has a frame and knows its size; otherwise nothing
        // is saved.
        if (mDecoder.isFrameReady()) {
            int width = mDecoder.getWidth();
            int height = mDecoder.getHeight();
            if (width != -1 && height != -1) {
                // 提前申明大小为分辨率大小的RGBA缓存
                Log.e(TAG,"33333333333");
                // The pixel buffer is reallocated to the decoder's output size when it is missing
                // or the resolution changed. A size of -1 aborts the frame.
                if (mOutputBuffer == null || mLastWidth != width
                        || mLastHeight != height) {
                    int size = mDecoder.getOutputByteSize();
                    if (size == -1) {
                        return null;
                    }
                    mLastWidth = width;
                    mLastHeight = height;
                    if (mOutputBuffer != null) {
                        Decoder.freeDecodeBuffer(mOutputBuffer);
                    }
                    mOutputBuffer = Decoder.allocDecodeBuffer(size);
                    mOutputOffset = 0;
                    mDecoder.changeResolution();
                } else {
                    mOutputBuffer.rewind();
                }
                // Sized at 12 bits per pixel: 1920x1080 gives 3,110,400 bytes. It grows when a
                // later resolution needs more.
                if (mYuvBuffer == null || mYuvBuffer.capacity() < mLastWidth * mLastHeight * 3 / 2) {
                    mYuvBuffer = ensureBuffer(mYuvBuffer,
                            mLastWidth * mLastHeight * 3 / 2, false);
                }
                // 同时输出YUV数据
                ts = mDecoder.decodeFrameToDirectBuffer(mOutputBuffer, mOutputOffset,
                        mYuvBuffer, 0);
                // decodeFrameToDirectBuffer wrote pixels at mOutputOffset and YUV at offset 0; a
                // -1 result abandons the frame before anything is saved.
                if (ts == -1) {
                    // 如果解码出错,返回null bitmap
                    return null;
                }

                Log.e(TAG,"4444444444444");
                // The YUV output is copied into a heap buffer so its backing array can go to
                // writeRecordVideoFrame. mYuvBuffer is then rewound for the next frame.
                mYuvCopyBuffer = ensureBuffer(mYuvCopyBuffer, mYuvBuffer.capacity(), true);
                mYuvCopyBuffer.put(mYuvBuffer);
                mYuvBuffer.rewind();

                mDecoder.writeRecordVideoFrame(mYuvCopyBuffer.array());
                mBitmapBuffer = ensureBuffer(mBitmapBuffer, mOutputBuffer.capacity(), true);
                mBitmapBuffer.put(mOutputBuffer);

                if (mBitmapBuffer != null) {
                    Log.e(TAG,"55555555555555");
                    // copyPixelsFromBuffer reads from the buffer's position and needs width ×
                    // height × 4 bytes for ARGB_8888, which is 3,686,400 at 1280×720. The buffer
                    // is therefore rewound first.
                    mBitmapBuffer.rewind();
                    bitmap = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                    if (bitmap != null) {
                        bitmap.copyPixelsFromBuffer(mBitmapBuffer);
                    }
                    // The snapshot reaches the caller as a PNG file at the mPath set by
                    // saveSnapshot.
                    saveBitmapToFile(mPath, bitmap, mHandler);
                }
            }
        }
        return null;
    }

    /**
     * Creates the file if missing, writes the bitmap as PNG, then notifies the media scanner. A
     * failure to create the file is only printed. Opening or writing failures send MSG_WHAT_ERROR
     * when a handler is given. The stream is closed in every case.
     */
    public void saveBitmapToFile(String pathname, Bitmap bitmap, Handler handler) {
        File file = new File(pathname);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            Log.e(TAG,"6666666666");
            sFileWritten = true;
            Media snap = new Media(Uri.fromFile(new File(file.getAbsolutePath())));
            snap.setMediaType(MediaType.IMAGE);
            notifyGallery(snap);
            Log.w(TAG, "111 " + "writeDataIntoFile" + " pathname ok");
        } catch (final FileNotFoundException e) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = MSG_WHAT_ERROR;
                message.obj = file.getAbsolutePath();
                handler.sendMessage(message);
            }
            e.printStackTrace();
        } catch (final IOException e) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = MSG_WHAT_ERROR;
                message.obj = file.getAbsolutePath();
                handler.sendMessage(message);
            }
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both branches broadcast ACTION_MEDIA_SCANNER_SCAN_FILE for the media URI; only the log text
     * differs between recordings and images.
     */
    public void notifyGallery(Media media) {
        if (media.getMediaType() == MediaType.RECORD) {
            Log.w(TAG, "saveImgToGallery video");
            Intent broadcastIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri());
            sAppContext.sendBroadcast(broadcastIntent);
        } else {
            Log.w(TAG, "sendBroadcast ACTION_MEDIA_SCANNER_SCAN_FILE png");
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    media.getUri());
            sAppContext.sendBroadcast(scanIntent);
        }
    }

    /**
     * Stores the path and handler that the save step reads, releases the current decoder, then
     * decodes avData. A null handler or frame is only logged; decodeFrame returns early for null
     * data.
     */
    public void saveSnapshot(String path, Handler handler, AvData avData) {
        mPath = path;
        mHandler = handler;

        if (mDecoder != null) {
            mDecoder.release();
        }

        Log.e(TAG,"mPath ="+mPath);
        if (handler == null) {
            Log.e(TAG,"handler == null");
        }

        if (avData == null) {
            Log.e(TAG,"data == null");
        }
        decodeFrame(mDecoder, avData);
    }
}
