/*
 * Decodes HEVC packets with the platform MediaCodec on one worker thread and passes each output
 * buffer to OnDecodedDataCallback. initDecode configures and starts the codec, start builds the
 * bounded queue and starts run, onDistributeAvData enqueues packets, and stop enqueues a marker
 * that ends the loop. release also waits for the worker to end and then releases the codec; mLock
 * keeps enqueueing and stop from overlapping.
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
    /**
     * Same tag text as DecoderHelper, so these worker threads are also named DecoderHelper#n, with
     * their own counter.
     */
    private static final String TAG = "DecoderHelper";
    /**
     * Queue capacity: 4 packets, or 12 when needMaxCache is set before start.
     */
    private static final int DEFAULT_SIZE = 4;

    private volatile boolean mIsStarted = false;
    private ExecutorService es;
    private Context mContext;
    private OnDecodedDataCallback mDecodedDataCallback;
    private int mChannelNo;
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    boolean needMaxCache;
    /**
     * Null until initDecode succeeds and again after release.
     */
    private MediaCodec mediaCodec;

    private volatile boolean mIsRunning;
    private final Object mLock = new Object();

    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    /**
     * Must run before start, because run drops frames while mediaCodec is null. The 1920x1080 size,
     * bit rate and frame rate are only the configured format. With no surface, decoded frames come
     * out as ByteBuffers. On IOException mediaCodec may stay null.
     */
    public void initDecode() {
        try {
            //创建解码器实例
            mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            //假设是H265 HEVC
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080);
            //设置输出数据的比特率
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
            //设置输出数据的帧率
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            //要解码的数据格式
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            mediaCodec.configure(format, null, null, 0);
            mediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the queue and starts run on the single-thread executor; initDecode should already
     * have set up the codec.
     */
    public void start() {
        mIsStarted = true;
        //新建一个线程池
        if (es == null || es.isShutdown()) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        //新建一个存放码流的队列
        if (needMaxCache) {
            mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE * 3);
        } else {
            mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE);
        }

        setIsRunning(true);
        //开启一个线程专门循环处理码流
        es.execute(this);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * The marker is enqueued only when a queue exists. Clearing first keeps put from blocking on a
     * full queue.
     */
    public void stop() {
        mIsStarted = false;
        synchronized (mLock) {
            if (null != mBlockingQueue) {
                mBlockingQueue.clear();
                try {
                    AvData data = new AvData();
                    data.setGentleInterrupt();
                    mBlockingQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (es != null) {
            es.shutdown();
        }
    }

    public void setOnDecodedDataCallback(OnDecodedDataCallback decodedDataCallback) {
        mDecodedDataCallback = decodedDataCallback;
    }


    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Each pass handles one packet. When no input buffer is free at once, the packet is not queued
     * to the codec, and only the output check runs. An interruption is printed and the loop keeps
     * going while running.
     */
    @Override
    public void run() {
        int inputBufferIndex;
        int outputBufferIndex;
        AvData avData;

        ByteBuffer inputBuffer;
        ByteBuffer outputBuffer;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int data_length;
        while (isRunning()) {
            try {
                avData = mBlockingQueue.take();
                if (avData.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }
                if (avData == null || mediaCodec == null) {
                    continue;
                }
                inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
                if (inputBufferIndex >= 0) {
                    inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                    if (inputBuffer == null) {
                        continue;
                    }
                    inputBuffer.clear();
                    inputBuffer.put(avData.getData(), 0, avData.getSize());
                    // The presentation time is the wall clock in milliseconds, not the packet's
                    // own timestamp.
                    mediaCodec.queueInputBuffer(inputBufferIndex, 0, avData.getSize(), System.currentTimeMillis(), 0);
                }

                // Output is checked once, without waiting, after each packet. A frame that is not
                // ready yet is picked up on a later pass. Negative indexes are ignored.
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 0);
                if (outputBufferIndex >= 0) {
                    data_length = info.size;
                    outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex);
                    if (mDecodedDataCallback != null) {
                        // The callback always gets out type 2 and a size of 640x480, whatever the
                        // stream contains. The codec's buffer is released right after the call, so
                        // the callback must copy the data it needs.
                        mDecodedDataCallback.onDecodedData(mChannelNo, avData.getTime_stamp(), DataCode.H265.intVal(),
                                2, outputBuffer, 640, 480);

                    }
                    // false means the buffer is not rendered, which matches the codec being
                    // configured without a surface.
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike DecoderHelper, packets are enqueued whatever isRunning says, and put blocks while the
     * queue is full.
     */
    @Override
    public void onDistributeAvData(String token, AvData data) {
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
     * After stop, it waits with no practical time limit for run to leave its loop, so the codec is
     * released only once the worker no longer uses it.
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
