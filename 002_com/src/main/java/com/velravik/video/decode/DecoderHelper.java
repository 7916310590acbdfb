/*
 * Queues incoming video packets and decodes them one at a time on a single worker thread through
 * the native Decoder, passing each finished frame to an OnDecodedDataCallback with channel number,
 * timestamp, input and output types and frame size. onDistributeAvData feeds the queue and
 * rebuilds the decoder whenever the data code or output type changes. start must run first so the
 * queue and executor exist; stop enqueues a sentinel that ends run, which then frees the native
 * buffers and the decoder. While a recording is active, decoded YUV frames and queued audio
 * packets also go to the decoder's recorder, audio through a separate polling thread. mLock pairs
 * enqueueing with stop, and mStopLock pairs audio intake with stopping a recording.
 */
package com.velravik.video.decode;

import android.content.Context;

import app.DeviceLogReportCache;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DecoderHelper implements Runnable, DistributeCallback, OnRecordCmdCallback {
    private static final String TAG = DecoderHelper.class.getSimpleName();

    /**
     * Hand-off between onDistributeAvData, the producer, and run, the consumer. Each start
     * replaces it with a new queue of 120 or 7500 entries, depending on needMaxCache.
     */
    private ArrayBlockingQueue<AvData> mBlockingQueue;

    private Decoder mDecoder;
    private Context mContext;
    /**
     * Starts at -1, so the first packet whose data code differs from it makes compareAndSetType
     * create a decoder.
     */
    private int mIntoType = -1;
    private int mOutType = 2;
    private volatile boolean mIsStarted = false;
    /**
     * Size of the last decoded frame. It decides whether the output buffer can be reused, and it
     * is the frame size handed to startRecordv.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    private boolean mIsRecording = false;
    /**
     * Offset passed to decodeFrameToDirectBuffer; the shown code only ever sets it to 0, on each
     * output-buffer reallocation.
     */
    private int mBufferOffset = 0;
    private Thread mReadAudioThread = null;

    private ArrayBlockingQueue<AvData> mRecordAudioQueue;
    /**
     * True gives a 120-entry video queue and a 50-entry audio queue made at record start. False
     * gives 7500-entry queues for both, made in start, and audio is then accepted even when no
     * recording is running.
     */
    boolean needMaxCache = true;
    //录像视频的格式不是OpneGl的时候才需要
    private ByteBuffer mYuvTransBuffer;

    /**
     * Native buffer that receives the YUV420 copy of each frame. It is allocated once, sized from
     * the first frame.
     */
    private ByteBuffer mYuvCopyBuffer;

    /**
     * Audio format given to startRecordv, set only through setAudioParam; defaults are 8000 Hz,
     * mono, 16-bit.
     */
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mSampleBit = 16;

    /**
     * Value returned by startRecordv; 1 means YUV frames are pushed with writeVideoData.
     * onStopRecord resets it to 0.
     */
    private int mRecordType = 0;

    private final Object mLock = new Object();
    private final Object mStopLock = new Object();

    /**
     * Wall-clock time of the most recent frame delivered to the callback.
     */
    private long mPerDecodeTime = 0;

    int audioReceiveCount = 0;

    int audioWriteCount = 0;

    public DecoderHelper(Context context, int channelNo) {
        mContext = context;
        mChannelNo = channelNo;
    }

    public void setAudioParam(int sampleRate, int channel, int sampleBit) {
        mSampleRate = sampleRate;
        mChannel = channel;
        mSampleBit = sampleBit;
    }

    public void setOutType(int mOutType) {
        this.mOutType = mOutType;
    }

    public void setNeedMaxCache(boolean needMaxCache) {
        this.needMaxCache = needMaxCache;
    }

    /**
     * Rebuilds the decoder only when the input type or output type changed. The old instance is
     * destroyed before the replacement is built, and repeated calls with the same pair do nothing.
     */
    public void compareAndSetType(int type, int outType) {
        if (mIntoType != type || mOutType != outType) {
            DeviceLogReportCache mDcReportCache = DeviceLogReportCache.getInstance();
            mIntoType = type;
            mOutType = outType;
            if (mDecoder != null) {
                mDecoder.destroy();
                mDcReportCache.setDrawPanoramaCache("drawPanorama compareAndSetType   mDecoder.destroy();");
            }
            mDcReportCache.setDrawPanoramaCache("drawPanorama compareAndSetType  intoType：" + type + " outType : " + outType);
            mDecoder = obtainNewDecode(mIntoType, mOutType);
        }
    }

    /**
     * Builds a decoder for the given input type and output format without storing it; callers
     * assign the result themselves.
     */
    public Decoder obtainNewDecode(int intoType, int outType) {
        Decoder mDecoder = new Decoder(mContext, intoType);
        mDecoder.setFormat(outType);
        return mDecoder;
    }

    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    private OnDecodedDataCallback mDecodedDataCallback;

    private static final int DEFAULT_SIZE = 128;
    private ExecutorService es;
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;

    private ByteBuffer mPreDecodeBuffer;
    private ByteBuffer mDecodedContentBuffer;

    private ByteBuffer mTransBuffer;

    private int mChannelNo;

    public void setOnDecodedDataCallback(OnDecodedDataCallback onDecodedDataCallback) {
        this.mDecodedDataCallback = onDecodedDataCallback;
    }

    /**
     * Each call makes a new queue, dropping any packets still waiting in the old one. The executor
     * is made only once, and the instance itself is submitted as the task.
     */
    public void start() {
        mIsStarted = true;
        if (es == null) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if (needMaxCache) {
            mBlockingQueue = new ArrayBlockingQueue<>(120);
        } else {
            mBlockingQueue = new ArrayBlockingQueue<>(30 * 250);
            mRecordAudioQueue = new ArrayBlockingQueue<>(30 * 250);
        }
        DeviceLogReportCache.getInstance().setDrawPanoramaCache("drawPanorama启动线程池");
        setIsRunning(true);
        es.execute(this);
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Pending packets are cleared so that the sentinel fits and is taken next. shutdown lets the
     * running loop finish on its own instead of interrupting it.
     */
    public void stop() {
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

    private volatile boolean mIsRunning;

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }

    /**
     * Runs on the executor thread until it takes the sentinel or is interrupted; either way, the
     * finally block releases all native resources.
     */
    @Override
    public void run() {
        AvData cloudAvData;
        try {
            while (isRunning()) {
                cloudAvData = mBlockingQueue.take();
                // Checked before anything else, so the sentinel never reaches the decoder;
                // clearing mIsRunning ends the while loop on its next test.
                if (cloudAvData.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }

                if (cloudAvData != null) {
                    if (mDecoder != null) {
                        // A decoder that reports it cannot be used is replaced with one of the
                        // current types before the packet is fed.
                        if (!mDecoder.canUse()) {
                            destoryDecode(mDecoder);
                            mDecoder = obtainNewDecode(mIntoType, mOutType);
                        }
                        // The packet is copied into a direct buffer, grown when needed, starting
                        // at position 0 because reused buffers come back rewound.
                        mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, cloudAvData.getSize(), false);
                        mPreDecodeBuffer.put(cloudAvData.getData());
                        // A type 1 packet forces a fresh decoder. Per the logged message, the old
                        // one must be destroyed first or native memory leaks and crashes follow.
                        // The packet is then fed once.
                        if (cloudAvData.getType() == 1){
                            destoryDecode(mDecoder);
                            DeviceLogReportCache.getInstance().setDrawPanoramaCache("drawPanorama run" + "   " + "data.getType() == 1");
                            DeviceLogReportCache.getInstance().setDrawPanoramaCache("drawPanorama run" + "  " + "每次创建新Decoder之前先销毁旧Decoder，否则会内存泄露，导致崩溃");
                            mDecoder = obtainNewDecode(mIntoType, mOutType);
                            if (!mDecoder.isFrameReady()){
                                mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, cloudAvData.getSize(),
                                        cloudAvData.getTime_stamp(), cloudAvData.getKey_frame() == 1);
                            }

                        }else {
                            mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, cloudAvData.getSize(),
                                    cloudAvData.getTime_stamp(), cloudAvData.getKey_frame() == 1);
                        }
                        // Decoding continues only once a frame is ready and both dimensions are
                        // known, meaning neither is -1.
                        if (mDecoder.isFrameReady()) {
                            int width = mDecoder.getWidth();
                            int height = mDecoder.getHeight();
                            if (width != -1 && height != -1) {
                                // Same size as last time: the existing output buffer is rewound
                                // and reused. Otherwise a buffer of getOutputByteSize is
                                // allocated, and when that size is -1 the packet is skipped.
                                if (mDecodedContentBuffer != null && mWidth == width && mHeight == height) {
                                    mDecodedContentBuffer.rewind();
                                } else {
                                    mWidth = width;
                                    mHeight = height;
                                    int outByteSize = mDecoder.getOutputByteSize();
                                    if (outByteSize == -1){
                                        continue;
                                    }
                                    mDecodedContentBuffer = mDecoder.allocDecodeBuffer(outByteSize);
                                    mBufferOffset = 0;
                                    mDecoder.changeResolution();
                                }
                                // Sized as width × height × 3 / 2 bytes for YUV420; for example,
                                // 320×240 gives 115,200 bytes. It is never resized after the first
                                // frame.
                                if (mYuvCopyBuffer == null) {
                                    mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
                                }
                                // A result of -1 drops this frame, so neither the recorder nor the
                                // callback sees it.
                                if (mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, 0) == -1) {
                                    continue;
                                }
                                // writeVideoData takes a byte array, so the YUV data is first
                                // copied into a heap buffer. The copy buffer is then rewound for
                                // the next frame.
                                if (mIsRecording && mRecordType == 1) {
                                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                                    mYuvTransBuffer.put(mYuvCopyBuffer);
                                    mYuvCopyBuffer.rewind();
                                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                                }
                                // The decoded output is copied into a reusable heap buffer that
                                // grows with the frame size. The callback receives it with its
                                // position just past the copied bytes.
                                mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);
                                mTransBuffer.put(mDecodedContentBuffer);
                                if (mDecodedDataCallback != null) {
                                    mDecodedDataCallback.onDecodedData(mChannelNo, cloudAvData.getTime_stamp(), mIntoType, mOutType, mTransBuffer, mWidth, mHeight);
                                    mPerDecodeTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            releaseDecode();
        }
    }

    /**
     * Native buffers are returned through mDecoder.freeDecodeBuffer before mDecoder.destroy is
     * called. The heap buffer is simply dropped, and the queue is emptied.
     */
    private void releaseDecode() {
        if (mPreDecodeBuffer != null) {
            mPreDecodeBuffer.rewind();
            mDecoder.freeDecodeBuffer(mPreDecodeBuffer);
            mPreDecodeBuffer = null;
        }

        if (mDecodedContentBuffer != null) {
            mDecodedContentBuffer.rewind();
            mDecoder.freeDecodeBuffer(mDecodedContentBuffer);
            mDecodedContentBuffer = null;
        }

        if (mYuvCopyBuffer != null) {
            mDecoder.freeDecodeBuffer(mYuvCopyBuffer);
            mYuvCopyBuffer = null;
        }


        if (mTransBuffer != null) {
            mTransBuffer = null;
            System.gc();
        }
        if (mDecoder != null) {
            mDecoder.destroy();
        }
        if (mBlockingQueue != null) {
            mBlockingQueue.clear();
        }
        if (mDecodedContentBuffer != null) {
            mDecodedContentBuffer.clear();
            mDecodedContentBuffer = null;
        }

    }

    /**
     * Names worker threads TAG#n. The counter is static, so numbering runs across all instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {

        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

    /**
     * Holds mLock so that a packet cannot slip in between stop's clear and its sentinel. put
     * blocks while the queue is full, which throttles the caller to the decoder's pace. If start
     * has not run yet, the decoder type is still updated but the packet is dropped.
     */
    @Override
    public void onDistributeAvData(String sourceId, AvData data) {
        synchronized (mLock) {
            //兼容低版本，可能没有给DataCode
            if (data.getData_code() == null) {
                data.setData_code(DataCode.H265);
            }
            compareAndSetType(data.getData_code().intVal(), mOutType);
            if (mBlockingQueue != null) {
                try {
                    mBlockingQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        stop();
    }

    /**
     * Records with the values stored by setAudioParam at 25 fps and the current frame size; the
     * sampleRate and sampleBit arguments are not read here. For record type 1, the last YUV frame
     * is written at once, then the audio thread starts. mIsRecording is set even when the decoder
     * could not be used.
     */
    @Override
    public void onStartRecord(String filePath, int sampleRate, int sampleBit) {
        if (!mIsRecording) {
            if (needMaxCache) {
                mRecordAudioQueue = new ArrayBlockingQueue<>(10 * 5);
            }
            if (mDecoder != null && mDecoder.canUse()) {
                mRecordType = mDecoder.startRecordv(filePath, 25, mSampleRate,
                        mChannel, mSampleBit,
                        mWidth,
                        mHeight);

                LogTool.logCmd("Support recode type " + mRecordType + "  mSampleRate :" + mSampleRate + " mChannel : " + mChannel + " mSampleBit: " + mSampleBit);
                if (mRecordType == 1) {
                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                    mYuvTransBuffer.put(mYuvCopyBuffer);
                    mYuvCopyBuffer.rewind();
                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                }
                startAudioRecordThread();
            }
            mIsRecording = true;

        }
    }

    /**
     * Clearing mIsRecording first makes the audio thread's loop and its write check stop.
     * mStopLock keeps onAudioDataReceive from offering to the queue while it is being cleared and
     * nulled.
     */
    @Override
    public void onStopRecord() {
        synchronized (mStopLock) {
            if (mIsRecording) {
                mIsRecording = false;
                if (mRecordAudioQueue != null) {
                    mRecordAudioQueue.clear();
                }
                mRecordAudioQueue = null;
                if (mDecoder != null && mDecoder.canUse()) {

                    mDecoder.stopRecordv();
                    mReadAudioThread = null;
                }

                if (mYuvTransBuffer != null) {
                    mYuvTransBuffer = null;
                }
                mRecordType = 0;
            }
        }
    }

    /**
     * Because && binds tighter than ||, audio is accepted when recording with a usable decoder, or
     * whenever needMaxCache is false. offer drops the packet instead of blocking when the queue is
     * full.
     */
    @Override
    public void onAudioDataReceive(String sourceId, MsgType liveAudioData, AvData data) {
        synchronized (mStopLock) {
            if (mIsRecording && mDecoder != null && mDecoder.canUse() || !needMaxCache) {
                audioReceiveCount++;
                if (!needMaxCache) {
                    if (data != null && mRecordAudioQueue != null) {
                        mRecordAudioQueue.offer(data);
                    }
                } else {
                    mRecordAudioQueue.offer(data);
                }
            }
        }
    }

    /**
     * Polls with a 500 ms timeout so that mIsRecording is rechecked at least twice a second, which
     * lets the thread end soon after onStopRecord. The flag is checked again before each write.
     */
    private void startAudioRecordThread() {
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    if (mRecordAudioQueue != null) {
                        try {
                            AvData takeAudioData = mRecordAudioQueue.poll(500, TimeUnit.MILLISECONDS);
                            if (takeAudioData == null) {
                                continue;
                            }

                            audioWriteCount++;
                            if (mDecoder != null && mDecoder.canUse() && mIsRecording) {
                                mDecoder.writeAudioDatav(takeAudioData.getData());
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mReadAudioThread.start();
    }

    /**
     * A null buffer gets a new one of at least DEFAULT_BUFFER_SIZE, so a request for 4,000 bytes
     * allocates 100,000. A buffer that is too small is replaced with one of exactly frameSize, and
     * a native old buffer is freed first. Otherwise the same buffer is rewound to position 0 and
     * returned. isHeap chooses between ByteBuffer.allocate and the decoder's native allocation.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int frameSize, boolean isHeap) {
        ByteBuffer byteBuffer = null;
        if (buffer == null) {
            if (frameSize < DEFAULT_BUFFER_SIZE) {
                frameSize = DEFAULT_BUFFER_SIZE;
            }
            if (isHeap) {
                byteBuffer = ByteBuffer.allocate(frameSize);
            } else {
                byteBuffer = mDecoder.allocDecodeBuffer(frameSize);
            }
            return byteBuffer;
        }
        if (buffer.capacity() < frameSize) {
            if (isHeap) {
                byteBuffer = ByteBuffer.allocate(frameSize);
            } else {
                if (mDecoder != null) {
                    mDecoder.freeDecodeBuffer(buffer);
                }
                byteBuffer = mDecoder.allocDecodeBuffer(frameSize);
            }
        } else {
            byteBuffer = buffer;
            byteBuffer.rewind();
        }
        return byteBuffer;
    }
}
