/*
 * Decodes one compressed video sample from an AvData into a bitmap, writes it as a PNG file and
 * asks the media scanner to index it. takePhoto stores the target path and handler, then calls
 * decordBitmap. decordBitmap copies the sample into a decoder buffer and feeds it to the Decoder.
 * When a frame is ready, it decodes into decoder buffers, copies them into heap buffers and builds
 * an ARGB_8888 bitmap that save writes out. Buffers persist across calls and are replaced only
 * when too small or when the resolution changes.
 */
package com.fenravio.libijkplayer.recorder;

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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes a single video frame and saves it as a PNG photo.
 */
public class PhotoHelper {

    private String TAG = "PhotoHelper";
    /**
     * Minimum capacity for a newly created buffer, so a small first sample still gets 100,000
     * bytes.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;

    /**
     * Heap copy of the decoded frame that the bitmap's pixels are copied from.
     */
    private ByteBuffer mTransBuffer;

    /**
     * Decoder-allocated buffer that receives the decoded frame; it is sized by getOutputByteSize
     * and reallocated only when the width or height changes.
     */
    private ByteBuffer mDecodedContentBuffer;

    /**
     * Holds the compressed sample before it is passed to consumeNalUnitsFromDirectBuffer.
     */
    private ByteBuffer mPreDecodeBuffer;

    /**
     * YUV output sized width*height*3/2; for example, 640x480 needs 460,800 bytes.
     */
    private ByteBuffer mYuvCopyBuffer;

    /**
     * Heap copy of the YUV data whose backing array is passed to writeVideoData.
     */
    private ByteBuffer mYuvTransBuffer;

    // 解码操作
    private Decoder mDecoder;

    //保存图片路径
    private String mPath;

    private Handler mHandler;

    public static boolean isTakeing = true;

    protected final int ACTION_SUCCESS = 4;

    protected final int ACTION_FAIL = 0x41;

    /**
     * Static and overwritten by each getInstance call and each constructor call, so the latest
     * Context is the one used for decoders and broadcasts.
     */
    public static Context mContext;

    /**
     * Last decoded size; -1 until the first frame, so the first ready frame always allocates
     * mDecodedContentBuffer.
     */
    private int mWidth = -1;

    private int mHeight = -1;

    /**
     * Offset passed to decodeFrameToDirectBuffer; reset to 0 on each reallocation.
     */
    private int mBufferOffset = 0;

    static PhotoHelper instance;

    private final Object mStopLock = new Object();

    /**
     * Stores the context on every call but creates the shared instance only the first time, so
     * later calls reuse its decoder and buffers.
     */
    public static PhotoHelper getInstance(Context context) {

        mContext = context;
        if (instance == null) {
            instance = new PhotoHelper(mContext);
        }
        return instance;
    }

    public PhotoHelper(Context context) {
        mContext = context;

        mDecoder = new Decoder(mContext, 4);
        mDecoder.setFormat(2);
    }

    /**
     * The path and handler are kept in fields because save reads them after decoding. A null
     * handler or null data is only logged here, and decordBitmap returns at once for null data.
     * decordBitmap rebuilds the decoder whenever canUse reports false.
     */
    public void takePhoto(String path, Handler handler, AvData mAvData) {
        this.mPath = path;
        this.mHandler = handler;

        if (mDecoder != null) {
            mDecoder.destroy();
        }
        Log.e(TAG, "mPath =" + mPath);
        if (handler == null) {
            Log.e(TAG, "handler == null");
        }
        if (mAvData == null) {
            Log.e(TAG, "data == null");
        }

        decordBitmap(mDecoder, mAvData);

    }

    /**
     * Returns a buffer of at least size bytes. A null buffer gets max(size, DEFAULT_BUFFER_SIZE),
     * a too-small one is replaced at exactly size, and a large enough one is rewound and reused.
     * isAllocate selects heap allocation; otherwise the Decoder allocator is used and the old
     * decoder buffer is freed first. For example, null with 5,000 yields 100,000 bytes, and a
     * 100,000 buffer asked for 120,000 yields a new one of 120,000.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer byteBuffer, int size, boolean isAllocate) {
        if (byteBuffer == null) {
            if (size < DEFAULT_BUFFER_SIZE) {
                size = DEFAULT_BUFFER_SIZE;
            }

            if (isAllocate) {
                return ByteBuffer.allocate(size);
            } else {
                return Decoder.allocDecodeBuffer(size);
            }
        } else if (byteBuffer.capacity() < size) {
            if (isAllocate) {
                return ByteBuffer.allocate(size);
            } else {
                if (mDecoder != null) {
                    Decoder.freeDecodeBuffer(byteBuffer);
                }
                return Decoder.allocDecodeBuffer(size);
            }
        } else {
            // Rewinding makes the caller's next put write from the start instead of after earlier
            // data.
            byteBuffer.rewind();
            return byteBuffer;
        }
    }

    private Bitmap decordBitmap(Decoder decoder, AvData mAvData) {
        if (mAvData == null) {
            return null;
        }

        if (mDecoder != null) {
            // 解码器不可用时重新创建
            if (!mDecoder.canUse()) {
                mDecoder.destroy();
                mDecoder = new Decoder(mContext, 4);
                mDecoder.setFormat(2);
            }

            Log.e(TAG, "1111111111111");
            // The buffer is sized to the sample first, since put throws BufferOverflowException
            // when remaining space is too short.
            mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, mAvData.getSize(), false);
            mPreDecodeBuffer.put(mAvData.getData());

            // Type 1 samples are fed to a newly built decoder, dropping its earlier state; other
            // types go to the current decoder. A key_frame value of 1 is passed as true.
            if (mAvData.getType() == 1) {
                // 先清理解码器
                mDecoder.destroy();
                mDecoder = new Decoder(mContext, 4);
                mDecoder.setFormat(2);
                // For type 1 data the bytes are fed to the fresh decoder once.
                if (!mDecoder.isFrameReady()) {
                    mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, mAvData.getSize(),
                            mAvData.getTime_stamp(), mAvData.getKey_frame() == 1);
                }
            } else {
                mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, mAvData.getSize(),
                        mAvData.getTime_stamp(), mAvData.getKey_frame() == 1);
            }
            Log.e(TAG, "2222222222");

            //isFrameReady返回ture，表示可以解码了
            if (mDecoder.isFrameReady()) {

                int width = mDecoder.getWidth();
                int height = mDecoder.getHeight();
                if (width == -1 || height == -1) {
                    return null;
                }
                Log.e(TAG, "33333333333");

                // For example, going from 640x480 to 1280x720 frees the old buffer, allocates
                // getOutputByteSize bytes and calls changeResolution; at the same size the buffer
                // is only rewound.
                if (mDecodedContentBuffer == null || mWidth != width || mHeight != height) {
                    //解码数据的大小
                    int mByteSeriesSize = mDecoder.getOutputByteSize();
                    if (mByteSeriesSize == -1)
                        return null;
                    mWidth = width;
                    mHeight = height;
                    //创建数据容器还有解码，并设置解码容器
                    if (mDecodedContentBuffer != null) {
                        Decoder.freeDecodeBuffer(mDecodedContentBuffer);
                    }
                    mDecodedContentBuffer = Decoder.allocDecodeBuffer(mByteSeriesSize);
                    mBufferOffset = 0;
                    mDecoder.changeResolution();
                } else {
                    mDecodedContentBuffer.rewind();
                }
                // 初始化YUV拷贝缓冲区
                if (mYuvCopyBuffer == null || mYuvCopyBuffer.capacity() < mWidth * mHeight * 3 / 2) {
                    mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
                }
                // 解码任务 获取解码数据
                if (mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, 0) == -1) {
                    return null;
                }
                Log.e(TAG, "4444444444444");
                // Heap allocation is used because writeVideoData takes array(), which only
                // array-backed buffers provide.
                mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                mYuvTransBuffer.put(mYuvCopyBuffer);
                // put advanced the source's position to its end, so it is rewound for the next
                // decode.
                mYuvCopyBuffer.rewind();
                mDecoder.writeVideoData(mYuvTransBuffer.array());
                mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);
                mTransBuffer.put(mDecodedContentBuffer);

                if (mTransBuffer != null) {
                    Log.e(TAG, "55555555555555");
                    Bitmap bitmap = null;
                    if (mAvData != null) {
                        // put left the position at the end, and copyPixelsFromBuffer reads from
                        // the current position.
                        mTransBuffer.rewind();
                        // For ARGB_8888, copyPixelsFromBuffer needs width*height*4 bytes remaining
                        // (1,228,800 at 640x480) and throws otherwise.
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        if (bitmap != null) {
                            bitmap.copyPixelsFromBuffer(mTransBuffer);
                        }
                        save(mPath, bitmap, mHandler);
                    }
                }
            }
        }
        // Always returns null; the frame reaches the caller only as the saved file.
        return null;
    }

    /**
     * Creates the file if missing, writes the bitmap as PNG, closes the stream in finally, then
     * requests a media scan. An error while opening or writing sends ACTION_FAIL with the absolute
     * path in obj; success sends no message to the handler.
     */
    public void save(String pathname, Bitmap bitmap, Handler handler) {
        File file = new File(pathname);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Log.e(TAG, "6666666666");
            isTakeing = true;
            Media media = new Media(Uri.fromFile(new File(file.getAbsolutePath())));
            media.setMediaType(MediaType.IMAGE);
            saveImgToGallery(media);

            Log.w(TAG, "111 writeDataIntoFile pathname ok");
        } catch (FileNotFoundException e) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = ACTION_FAIL;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }

            e.printStackTrace();
        } catch (IOException e) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = ACTION_FAIL;
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            }

            e.printStackTrace();
        }

    }

    /**
     * Both branches send the same ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for the media URI
     * through the static context; only the log text differs.
     */
    public void saveImgToGallery(Media media) {
        if (media.getMediaType() == MediaType.RECORD) {
            Log.w(TAG, "saveImgToGallery video");
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        } else {

            Log.w(TAG, "sendBroadcast ACTION_MEDIA_SCANNER_SCAN_FILE png");
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media.getUri()));
        }
    }

}
