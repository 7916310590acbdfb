/*
 * Feeds queued video packets to an Android MediaCodec HEVC decoder on a single worker thread and
 * passes each decoded output buffer to an OnDecodedDataCallback. initDecode must create and start
 * the codec; until it does, run takes packets and discards them. onDistributeAvData fills the
 * bounded queue made by start, and stop enqueues a sentinel that ends the loop. release also waits
 * for the worker to finish before releasing the codec.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HardDecoderHelper implements Runnable, DistributeCallback {
    private static final String TAG = DecoderHelper.class.getSimpleName();

    /**
     * Names worker threads TAG#n, with a counter shared by all instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {

        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    private Context mContext;
    private volatile boolean mIsStarted = false;
    /**
     * Queue capacity used when needMaxCache is false; true gives 12 entries.
     */
    private static final int DEFAULT_SIZE = 4;
    boolean needMaxCache;
    private int mChannelNo;

    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private OnDecodedDataCallback mDecodedDataCallback;

    private MediaCodec mediaCodec;

    /**
     * Configures 1920×1080 HEVC at 2.5 Mbit/s and 20 fps with YUV420 planar output. No surface is
     * given, so decoded frames come back in ByteBuffers. An IOException is only logged, which can
     * leave mediaCodec null.
     */
    public void initDecode() {
        try {
            mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

            mediaCodec.configure(mediaFormat, null, null, 0);
            mediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new executor is made when none exists or the old one was shut down, so the helper can be
     * restarted after stop.
     */
    public void start() {
        mIsStarted = true;
        if (es == null || es.isShutdown()) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if (needMaxCache) {
            mBlockingQueue = new ArrayBlockingQueue<>(12);
        } else {
            mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE);
        }
        setIsRunning(true);
        es.execute(this);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Clears pending packets so that the sentinel is taken next, then lets the executor wind down
     * without interrupting the loop.
     */
    public void stop() {
        mIsStarted = false;
        synchronized (mLock) {
            if (mBlockingQueue != null) {
                mBlockingQueue.clear();
                try {
                    // a sentinel that tells the worker loop to finish
                    AvData avData = new AvData();
                    avData.setGentleInterrupt();
                    mBlockingQueue.put(avData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (es != null) {
            es.shutdown();
        }
    }

    private ExecutorService es;

    public void setOnDecodedDataCallback(OnDecodedDataCallback onDecodedDataCallback) {
        this.mDecodedDataCallback = onDecodedDataCallback;
    }

    private volatile boolean mIsRunning;

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }

    private final Object mLock = new Object();

    @Override
    public void run() {
        AvData cloudAvData;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (isRunning()) {
            try {
                cloudAvData = mBlockingQueue.take();
                if (cloudAvData.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }
                if (cloudAvData != null && mediaCodec != null) {
                    // A timeout of 0 makes this non-blocking; when no input buffer is free, the
                    // packet is dropped.
                    int index = mediaCodec.dequeueInputBuffer(0);
                    if (index < 0)
                        continue;
                    ByteBuffer inputByteBuffer = mediaCodec.getInputBuffer(index);
                    if (inputByteBuffer == null)
                        continue;
                    inputByteBuffer.clear();
                    inputByteBuffer.put(cloudAvData.getData(), 0, cloudAvData.getSize());
                    // The presentation time is the current wall-clock milliseconds, not the
                    // packet's own timestamp.
                    mediaCodec.queueInputBuffer(index, 0, cloudAvData.getSize(), System.currentTimeMillis(), 0);


                    // One non-blocking output poll is made per input packet; frames not ready yet
                    // are collected on later iterations. Negative status codes are ignored.
                    int outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    if (outIndex >= 0) {
                        int size = bufferInfo.size;
                        ByteBuffer outputBuffers = mediaCodec.getOutputBuffer(outIndex);
                        if (mDecodedDataCallback != null) {
                            // Fixed values are reported here: the H265 code, output type 2 and a
                            // 640×480 size, whatever the codec produced.
                            mDecodedDataCallback.onDecodedData(mChannelNo, cloudAvData.getTime_stamp(), DataCode.H265.intVal(), 2, outputBuffers, 640, 480);
                        }
                        // The buffer goes back to the codec as soon as the callback returns, so
                        // the callback has to finish with its contents before then.
                        mediaCodec.releaseOutputBuffer(outIndex, false);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * put blocks while the queue is full, pacing the caller to the decoder. Packets that arrive
     * before start are dropped.
     */
    @Override
    public void onDistributeAvData(String sourceId, AvData data) {
        synchronized (mLock) {
            if (mBlockingQueue != null) {
                try {
                    mBlockingQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Waits with no practical limit for the worker to exit after the sentinel, so the codec is not
     * released while run is still using it.
     */
    @Override
    public void release() {
        stop();
        if (es != null) {
            try {
                es.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mediaCodec != null) {
            mediaCodec.release();
            mediaCodec = null;
        }
    }
}
