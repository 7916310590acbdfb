/*
 * Records a live audio and video stream to a file through the native Decoder. Callers set the
 * frame size, call startRecord, then feed AvData packets through putVideoDate and putAudioDate.
 * Each packet type goes into its own bounded queue, and a separate worker thread drains each
 * queue. The audio worker passes samples straight to the decoder's recorder. The video worker
 * decodes NAL units into a YUV buffer and, for record type 1, writes that frame itself. The static
 * mIsRecording flag gates both producers and both loops, and stopRecord clears it under mStopLock
 * before stopping native recording and reporting the file path.
 */
package com.fenravio.libijkplayer.recorder;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.jni.Decoder;
import com.fenravio.libijkplayer.inteface.RecorderListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RecorderHelper {


    public String TAG = "RecorderHelper";
    /**
     * Shared instance created on the first getInstance call; every call replaces its Context, so
     * any Decoder built afterwards uses the latest caller's Context.
     */
    public static RecorderHelper instance;
    /**
     * Static and volatile so both worker loops see a stop without taking a lock; it is read at the
     * top of each loop turn and by both put methods.
     */
    public static volatile boolean mIsRecording;
    private Context mContext;

    private String mPhotoPath;

    private ArrayBlockingQueue<AvData> mRecordVideoQueue;
    private ArrayBlockingQueue<AvData> mRecordAudioQueue;

    /**
     * Buffers from Decoder.allocDecodeBuffer, except mYuvTransBuffer, which is a heap buffer
     * because writeVideoData takes its backing array. mYuvCopyBuffer keeps the last decoded YUV
     * frame between recordings.
     */
    private ByteBuffer mPreDecodeBuffer;
    private ByteBuffer mDecodedContentBuffer;
    private ByteBuffer mTransBuffer;
    private ByteBuffer mYuvCopyBuffer;
    private ByteBuffer mYuvTransBuffer;

    /**
     * Floor for a first allocation: a null buffer asked for 5000 bytes gets 100000.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100000;

    private Thread mReadAudioThread = null;
    private Thread mReadVideoThread = null;

    /**
     * -1 until set; passed to startRecordv, then overwritten by the video worker whenever the
     * decoder reports a different frame size.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Offset given to decodeFrameToDirectBuffer; it is reset to 0 on every reallocation of the
     * decoded buffer and not changed elsewhere.
     */
    private int mBufferOffset = 0;
    private Decoder mDecoder;

    public static RecorderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecorderHelper();
        }
        instance.mContext = context;
        return instance;
    }


    /**
     * Held around audio writes, the video worker's decoder swap and stopRecord, so stopRecordv
     * cannot run while writeAudioDatav is in progress.
     */
    private final Object mStopLock = new Object();

    private String mRecorderPath;
    /**
     * Audio format handed to startRecordv: 16000 Hz, one channel, 16-bit samples.
     */
    private int mSampleRate = 16000;
    private int mChannel = 1;
    private int mSampleBit = 16;

    // value returned by startRecordv; 1 means decoded frames are written manually
    private int mRecordType = 0;

    public RecorderListener mRecorderListener;
    /**
     * When true, stopRecord skips the success callback.
     */
    private boolean isOnlyTalkPhoto = false;


    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * Replaces any earlier decoder and queues. It starts the workers and sets the flag only when
     * the new decoder reports canUse; otherwise mIsRecording keeps its previous value. The frame
     * rate passed to native recording is 25.
     */
    public void startRecord(String filepath, RecorderListener mListener) {
        this.mRecorderListener = mListener;
        Log.w(TAG, "startRecord  =" + mIsRecording);
        mRecorderPath = filepath;
        if (mDecoder != null) {
            mDecoder.destroy();
        }
        mDecoder = new Decoder(mContext, 4);
        mDecoder.setFormat(2);

        if (mRecordVideoQueue != null) {
            mRecordVideoQueue.clear();
            mRecordVideoQueue = null;
        }
        if (mRecordAudioQueue != null) {
            mRecordAudioQueue.clear();
            mRecordAudioQueue = null;
        }
        // Each queue holds 300 * 25 = 7500 packets; the put methods block once it is full.
        mRecordVideoQueue = new ArrayBlockingQueue<>(300 * 25);
        mRecordAudioQueue = new ArrayBlockingQueue<>(300 * 25);
        if (mDecoder != null && mDecoder.canUse()) {
            mRecordType = mDecoder.startRecordv(filepath, 25, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
            Log.w(TAG, "Support recode type " + mRecordType + "  mSampleRate :" + mSampleRate + " mChannel : " + mChannel + " mSampleBit: " + mSampleBit);
            Log.w(TAG, "Support recode type " + mWidth + "  mHeight :" + mHeight);
            // record type 1 needs the last decoded frame written manually
            if (mRecordType == 1 && mYuvTransBuffer != null) {
                // Copies the kept frame into a heap buffer at least as large as the copy's
                // capacity, then rewinds the copy so the worker can refill it from the start.
                mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                mYuvTransBuffer.put(mYuvCopyBuffer);
                mYuvCopyBuffer.rewind();
                mDecoder.writeVideoData(mYuvTransBuffer.array());
            }
            startVideoAndAudioThread();
            setmIsRecording(true);
        }
        Log.w(TAG, "startrecord misrecord =" + mIsRecording);
    }

    private void startVideoAndAudioThread() {
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    // Read into a local each turn because stopRecord sets the field to null while
                    // the loop may still be running.
                    ArrayBlockingQueue<AvData> audioQueue = mRecordAudioQueue;
                    if (audioQueue != null) {
                        try {
                            // The 500 ms timeout makes the loop recheck mIsRecording at least
                            // twice a second even when no audio arrives.
                            AvData avData = audioQueue.poll(500, TimeUnit.MILLISECONDS);
                            if (avData == null) continue;
                            //录制音频
                            synchronized (mStopLock) {
                                // Flag rechecked inside the lock so no audio write can follow
                                // stopRecordv.
                                if (mDecoder != null && mDecoder.canUse() && mIsRecording) {
                                    mDecoder.writeAudioDatav(avData.getData());
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        mReadVideoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    ArrayBlockingQueue<AvData> videoQueue = mRecordVideoQueue;
                    if (videoQueue != null) {
                        try {
                            // take() waits without a timeout; stopRecord interrupts this thread,
                            // the exception is caught, and the loop then sees the cleared flag.
                            AvData avData = videoQueue.take();
                            //录制
                            if (avData == null) continue;
                            if (mDecoder == null) continue;
                            else {
                                if (!mDecoder.canUse()) {
                                    mDecoder.destroy();
                                    mDecoder = new Decoder(mContext, 4);
                                    mDecoder.setFormat(2);
                                }
                            }
                            // Grows the direct buffer to at least the packet size and rewinds it,
                            // so put writes from position 0.
                            mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, avData.getSize(), false);
                            mPreDecodeBuffer.put(avData.getData());
                            // A type 1 packet gets a fresh decoder, swapped under the lock. The
                            // same packet is then fed again and again until the decoder reports a
                            // ready frame.
                            if (avData.getType() == 1) {
                                synchronized (mStopLock) {
                                    mDecoder.destroy();
                                    mDecoder = new Decoder(mContext, 4);
                                    mDecoder.setFormat(2);
                                }
                                while (!mDecoder.isFrameReady()) {
                                    mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, avData.getSize(), avData.getTime_stamp(), (avData.getKey_frame() == 1) ? true : false);
                                }
                            } else {
                                mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, avData.getSize(), avData.getTime_stamp(), (avData.getKey_frame() == 1) ? true : false);
                            }
                            if (mDecoder.isFrameReady()) {
                                int width = mDecoder.getWidth();
                                int height = mDecoder.getHeight();
                                // -1 from either dimension means the size is not known yet, so the
                                // frame is skipped.
                                if (width != -1 && height != -1) {
                                    // The output buffer is reused when the size is unchanged.
                                    // Otherwise it is freed and reallocated at getOutputByteSize,
                                    // and the decoder is told about the new resolution.
                                    if (mDecodedContentBuffer != null
                                            && mWidth == width
                                            && mHeight == height) {
                                        mDecodedContentBuffer.rewind();
                                    } else {
                                        int byteSize = mDecoder.getOutputByteSize();
                                        if (byteSize == -1)
                                            continue;
                                        mWidth = width;
                                        mHeight = height;
                                        if (mDecodedContentBuffer != null)
                                            Decoder.freeDecodeBuffer(mDecodedContentBuffer);
                                        mDecodedContentBuffer = Decoder.allocDecodeBuffer(byteSize);
                                        mBufferOffset = 0;
                                        mDecoder.changeResolution();
                                    }
                                    // YUV 4:2:0 takes width * height * 3 / 2 bytes; for 640x480
                                    // that is 460800.
                                    if (null == mYuvCopyBuffer || mYuvCopyBuffer.capacity() < mWidth * mHeight * 3 / 2)
                                        mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
                                    long yuvPtr = mDecoder.decodeFrameToDirectBuffer(
                                            mDecodedContentBuffer, mBufferOffset
                                            , mYuvCopyBuffer, 0);
                                    // -1 means the frame could not be decoded, so nothing is
                                    // written for it.
                                    if (yuvPtr == -1)
                                        continue;
                                    // Rechecked because stopRecord may have run during the decode;
                                    // stopRecord also sets mRecordType to 0, which stops these
                                    // writes.
                                    if (mIsRecording && mRecordType == 1) {
                                        mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                                        mYuvTransBuffer.put(mYuvCopyBuffer);
                                        mYuvCopyBuffer.rewind();
                                        mDecoder.writeVideoData(mYuvTransBuffer.array());
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mReadAudioThread.start();
        mReadVideoThread.start();
    }

    /**
     * mRecordType is reset before taking the lock so the video worker stops writing frames at
     * once. A second call returns early because the flag is already false. Only the video thread
     * is interrupted; the audio thread ends at its next poll timeout. Thread references and the
     * success callback with type 0 depend on the decoder still being usable.
     */
    public void stopRecord() {
        mRecordType = 0;
        Log.w(TAG, "stopRecord  =" + mIsRecording);
        synchronized (mStopLock) {
            if (!mIsRecording)
                return;
            mIsRecording = false;
            if (mReadVideoThread != null)
                mReadVideoThread.interrupt();
            // With the queues set to null, the put methods drop later packets; the workers use
            // their own local references.
            mRecordAudioQueue.clear();
            mRecordVideoQueue.clear();
            mRecordAudioQueue = null;
            mRecordVideoQueue = null;
            if (mDecoder != null && mDecoder.canUse()) {
                mDecoder.stopRecordv();
                if (!isOnlyTalkPhoto && mRecorderListener != null) {
                    mRecorderListener.onRecorderSuccess(0, mRecorderPath);
                    mRecorderPath = null;
                }
                Log.w(TAG, "stopRecordv misrecord =" + mIsRecording);
                mReadAudioThread = null;
                mReadVideoThread = null;
            }
            // With this buffer null, the next startRecord skips its initial frame write.
            if (mYuvTransBuffer != null) {
                mYuvTransBuffer = null;
            }
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public void setmIsRecording(boolean mIsRecording) {
        RecorderHelper.mIsRecording = mIsRecording;
    }

    /**
     * Three cases, given requested length L. A null buffer gets max(L, 100000). A buffer smaller
     * than L is replaced by one of exactly L; an old direct buffer is freed only when a decoder
     * exists. Otherwise the same buffer is rewound and returned. Example: a 100000-byte buffer
     * asked for 460800 is replaced by a 460800-byte one.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int length, boolean isHeap) {
        if (buffer == null) {
            int bufferSize = length > DEFAULT_BUFFER_SIZE ? length : DEFAULT_BUFFER_SIZE;
            return isHeap ? ByteBuffer.allocate(bufferSize) : Decoder.allocDecodeBuffer(bufferSize);
        }

        if (buffer.capacity() < length) {
            if (isHeap)
                return ByteBuffer.allocate(length);
            if (mDecoder != null)
                Decoder.freeDecodeBuffer(buffer);
            return Decoder.allocDecodeBuffer(length);
        }

        buffer.rewind();
        return buffer;
    }

    /**
     * Packets are dropped while not recording. While recording, the caller blocks if the queue is
     * full.
     */
    public void putVideoDate(AvData avVideDate) {
        ArrayBlockingQueue<AvData> queue = mRecordVideoQueue;
        if (isRecording() && queue != null) {
            try {
                queue.put(avVideDate);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void putAudioDate(AvData avVideDate) {
        ArrayBlockingQueue<AvData> queue = mRecordAudioQueue;
        if (isRecording() && queue != null) {
            try {
                queue.put(avVideDate);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Discards queued audio without changing the recording state.
     */
    public void cleanAudioData() {
        if (mRecordAudioQueue != null)
            mRecordAudioQueue.clear();
    }

    /**
     * Nothing happens and no callback fires when file is null. The stream is closed in finally
     * even if compress throws. The listener gets type 1 with mPhotoPath on success, or
     * onRecorderFail(1) when compress returns false or an IO error occurs.
     */
    private void writeDataIntoFile(File file, Bitmap bitmap) {
        if (file != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                boolean compressed;
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                if (mRecorderListener != null) {
                    if (compressed)
                        mRecorderListener.onRecorderSuccess(1, mPhotoPath);
                    else
                        mRecorderListener.onRecorderFail(1);
                }
            } catch (FileNotFoundException e) {
                if (mRecorderListener != null)
                    mRecorderListener.onRecorderFail(1);
                e.printStackTrace();
            } catch (IOException e) {
                if (mRecorderListener != null)
                    mRecorderListener.onRecorderFail(1);
                e.printStackTrace();
            }
        }
    }


}
