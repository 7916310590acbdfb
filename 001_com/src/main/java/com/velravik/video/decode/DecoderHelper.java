/*
 * Decodes encoded video packets on one worker thread and passes each decoded frame to
 * OnDecodedDataCallback, and can also record video and audio through the native Decoder.
 * onDistributeAvData picks the decoder from the packet's data code and puts the packet into a
 * small bounded queue. run takes packets one at a time, feeds them to the Decoder, copies the
 * output into a heap buffer and calls the callback. start must run before packets are accepted;
 * stop or release enqueues a gentle-interrupt marker that ends the loop, and run's finally then
 * frees the native buffers and the decoder. mLock guards the queue, mDecoderLock guards decoder
 * replacement and decoding, and mStopLock guards recording state shared with the audio thread.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.os.Build;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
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

    private static final String TAG = "DecoderHelper";
    /**
     * Queue capacity in packets: 4 normally, or 4 * 3 = 12 when needMaxCache is set at the time
     * start runs.
     */
    private static final int DEFAULT_SIZE = 4;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

    /**
     * Holds -1 until a packet sets it, and goes back to -1 when releaseDecode destroys the
     * decoder, so a later compareAndSetType sees a change for any code other than -1 and builds a
     * fresh decoder.
     */
    private int mIntoType = -1;
    /**
     * Passed to Decoder.setFormat for every decoder built; DecoderHelper passes it unchanged to
     * the callback as the out type.
     */
    private int mOutType = 2;
    private volatile boolean mIsStarted = false;
    private ExecutorService es;
    private Context mContext;
    private Decoder mDecoder;
    private OnDecodedDataCallback mDecodedDataCallback;
    private ByteBuffer mPreDecodeBuffer;
    /**
     * 100 * 1000 = 100000 bytes; this floor applies only when checkAndAdjustBufferSize allocates a
     * buffer for the first time, and later growth uses the exact requested size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;
    private ByteBuffer mDecodedContentBuffer;
    private int mWidth = -1;
    private int mHeight = -1;
    private int mChannelNo;
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    /**
     * Read only by start, so changing it affects the queue built by the next start.
     */
    boolean needMaxCache;
    private boolean mIsRecording = false;
    private ByteBuffer mTransBuffer;
    private ByteBuffer mYuvTransBuffer;
    private ByteBuffer mYuvCopyBuffer;
    /**
     * Offset into mDecodedContentBuffer for decodeFrameToDirectBuffer; the code here only ever
     * sets it to 0.
     */
    private int mBufferOffset = 0;
    private ArrayBlockingQueue<AvData> mRecordAudioQueue;
    private ArrayBlockingQueue<AvData> mDownAudioQueue;
    private Thread mReadAudioThread = null;
    private Thread mReadAudioThread2 = null;

    /**
     * Audio format passed to startRecordv; setAudioParam changes it only for recordings started
     * afterwards.
     */
    private int mSampleRate = 16000;
    private int mChannel = 1;
    private int mSampleBit = 16;
    /**
     * Result of startRecordv; only the value 1 makes run and onStartRecord push YUV frames into
     * the recording, and onStopRecord resets it to 0.
     */
    private int mRecordType = 0;

    private volatile boolean mIsRunning;
    private final Object mLock = new Object();
    private final Object mStopLock = new Object();
    private final Object mDecoderLock = new Object();

    /**
     * The counter is static, so worker threads of every DecoderHelper share one numbering:
     * DecoderHelper#0, DecoderHelper#1, and so on.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    public DecoderHelper(Context context, int channelNo) {
        mContext = context;
        this.mChannelNo = channelNo;
    }

    public void setAudioParam(int sampleRate, int channel, int sampleBit) {
        mSampleRate = sampleRate;
        mChannel = channel;
        mSampleBit = sampleBit;
    }

    public void setOutType(int type) {
        mOutType = type;
    }

    public void setNeedMaxCache(boolean needMaxCache) {
        this.needMaxCache = needMaxCache;
    }

    /**
     * Rebuilds the decoder only when either type changes. For example, a run of H265 packets keeps
     * one decoder, and a packet with a different code destroys it and builds another under
     * mDecoderLock, so the swap never overlaps a decode in run.
     */
    public void compareAndSetType(int intoType, int outType) {
        if (mIntoType != intoType || mOutType != outType) {
            synchronized (mDecoderLock) {
                mIntoType = intoType;
                mOutType = outType;
                if (mDecoder != null) {
                    mDecoder.destroy();
                }
                mDecoder = obtainNewDecode(mIntoType, mOutType);
            }
        }
    }

    public Decoder obtainNewDecode(int intoType, int outType) {
        Decoder decoder = new Decoder(mContext, intoType);
        decoder.setFormat(outType);
        return decoder;
    }

    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    public void setOnDecodedDataCallback(OnDecodedDataCallback decodedDataCallback) {
        mDecodedDataCallback = decodedDataCallback;
    }

    /**
     * Reuses the executor unless it was shut down, and always replaces the queue.
     * onDistributeAvData drops packets until this has run, because it needs a non-null queue and
     * isRunning true.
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
     * Clearing first ensures the marker's put cannot block on a full queue and that the marker is
     * the next item taken. Doing both under mLock stops producers from refilling the queue in
     * between. shutdown lets the running task finish and does not wait for it.
     */
    public void stop() {
        mIsStarted = false;
        synchronized (mLock) {
            if (null != mBlockingQueue) {
                mBlockingQueue.clear();
            }
            try {
                AvData data = new AvData();
                data.setGentleInterrupt();
                if (null != mBlockingQueue) {
                    mBlockingQueue.put(data);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (es != null) {
            es.shutdown();
        }
    }

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void run() {
        try {
            //一直有码流的时候进行处理
            while (isRunning()) {
                // Blocks until a packet or the stop marker arrives.
                AvData avData = mBlockingQueue.take();

                // Checked before any decoding, so the loop condition fails next and the finally
                // block releases everything.
                if (avData.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }

                synchronized (mDecoderLock) {
                if (avData == null || mDecoder == null) {
                    continue;
                }

                // A decoder that reports it cannot be used is replaced by one with the current
                // types before the packet is fed.
                if (!mDecoder.canUse()) {
                    destoryDecode(mDecoder);
                    mDecoder = obtainNewDecode(mIntoType, mOutType);
                }
                System.currentTimeMillis();
                // A native buffer reused between packets; it is rewound, or grown when the packet
                // is larger than its capacity.
                mPreDecodeBuffer = checkAndAdjustBufferSize(
                        mPreDecodeBuffer, avData.getSize(), false);
                mPreDecodeBuffer.put(avData.getData());

                // type 1: recreate the decoder and feed the frame once
                if (avData.getType() == 1) {
                    destoryDecode(mDecoder);
                    mDecoder = obtainNewDecode(mIntoType, mOutType);
                    if (!mDecoder.isFrameReady()) {
                        mDecoder.consumeNalUnitsFromDirectBuffer(
                                mPreDecodeBuffer, avData.getSize(), avData.getTime_stamp(),
                                avData.getKey_frame() == 1);
                    }
                } else {
                    mDecoder.consumeNalUnitsFromDirectBuffer(
                            mPreDecodeBuffer, avData.getSize(), avData.getTime_stamp(),
                            avData.getKey_frame() == 1);
                }
                // No complete frame yet; the decoder keeps its state, and the next packet may
                // finish the frame.
                if (mDecoder.isFrameReady() == false) {
                    continue;
                }
                int width = mDecoder.getWidth();
                int height = mDecoder.getHeight();

                // -1 means the decoder does not know the frame size yet, so nothing is delivered.
                if (width == -1 || height == -1) {
                    continue;
                }
                //当前的视频宽高与上一次的不一致时
                if (mDecodedContentBuffer == null || mWidth != width || mHeight != height) {
                    int rgbSize = mDecoder.getOutputByteSize();
                    // mWidth and mHeight stay unchanged here, so the next frame takes this branch
                    // again and retries.
                    if (rgbSize == -1) {
                        continue;
                    }
                    mWidth = width;
                    mHeight = height;
                    //重新新建一个
                    if (mDecodedContentBuffer != null) {
                        Decoder.freeDecodeBuffer(mDecodedContentBuffer);
                    }
                    mDecodedContentBuffer = Decoder.allocDecodeBuffer(rgbSize);

                    mBufferOffset = 0;
                    mDecoder.changeResolution();
                } else {
                    //如果宽高一样
                    //从最开始的位置开始获取
                    mDecodedContentBuffer.rewind();
                }
                // Sized at width*height*3/2 bytes, grown when the resolution grows: 1280x720
                // gives 1382400. The helper never allocates less than 100000 bytes.
                if (mYuvCopyBuffer == null || mYuvCopyBuffer.capacity() < mWidth * mHeight * 3 / 2) {
                    mYuvCopyBuffer = checkAndAdjustBufferSize(
                            mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
                }

                // Fills both the output buffer and the YUV copy; -1 skips the callback for this
                // packet.
                if (mDecoder.decodeFrameToDirectBuffer(
                        mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, 0) == -1) {
                    continue;
                }

                // Holding mStopLock keeps onStopRecord from calling stopRecordv while a frame is
                // being written.
                synchronized (mStopLock) {
                    if (mIsRecording && mRecordType == 1) {
                        // writeVideoData takes a byte array, so the YUV bytes go through a heap
                        // buffer. The copy buffer is rewound afterwards so that its full contents
                        // can be read again by the next copy.
                        mYuvTransBuffer = checkAndAdjustBufferSize(
                                mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                        mYuvTransBuffer.put(mYuvCopyBuffer);
                        mYuvCopyBuffer.rewind();
                        mDecoder.writeVideoData(mYuvTransBuffer.array());
                    }
                }

                // The callback receives this heap buffer, not the native one. It is rewound and
                // overwritten for the next frame, so a callback must copy any data it keeps. It is
                // passed right after the put, with its position past the copied bytes.
                mTransBuffer = checkAndAdjustBufferSize(
                        mTransBuffer, mDecodedContentBuffer.capacity(), true);
                mTransBuffer.put(mDecodedContentBuffer);

                if (mDecodedDataCallback != null) {
                    mDecodedDataCallback.onDecodedData(
                            mChannelNo, avData.getTime_stamp(), mIntoType, mOutType, mTransBuffer, mWidth, mHeight);
                    mPerDecodeTime = System.currentTimeMillis();
                }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs after both the stop marker and an interruption, so native memory and the
            // decoder are released on the worker thread.
            releaseDecode();
        }
    }

    /**
     * Frees the native buffers through Decoder.freeDecodeBuffer, drops the heap buffer and
     * destroys the decoder under mDecoderLock. Resetting mIntoType to -1 makes the first packet
     * after a restart build a new decoder.
     */
    private void releaseDecode() {
        if (mPreDecodeBuffer != null) {
            mPreDecodeBuffer.rewind();
            Decoder.freeDecodeBuffer(mPreDecodeBuffer);
            mPreDecodeBuffer = null;
        }
        if (mDecodedContentBuffer != null) {
            mDecodedContentBuffer.rewind();
            Decoder.freeDecodeBuffer(mDecodedContentBuffer);
            mDecodedContentBuffer = null;
        }
        if (mYuvCopyBuffer != null) {
            Decoder.freeDecodeBuffer(mYuvCopyBuffer);
            mYuvCopyBuffer = null;
        }

        if (null != mTransBuffer) {
            mTransBuffer = null;
            java.lang.System.gc();
        }
        synchronized (mDecoderLock) {
            if (mDecoder != null) {
                mDecoder.destroy();
                mDecoder = null;
                mIntoType = -1;
            }
        }
        if (null != mBlockingQueue) {
            mBlockingQueue.clear();
        }
        if (mDecodedContentBuffer != null) {
            mDecodedContentBuffer.clear();
            mDecodedContentBuffer = null;
        }
    }

    /**
     * Null packets are ignored. A packet with no data code is marked H265 in place before the
     * decoder type is chosen. put blocks while the queue is full and mLock is held, so stop waits
     * until that put completes.
     */
    @Override
    public void onDistributeAvData(String token, AvData data) {
        synchronized (mLock) {
            if (null != data) {
                if (data.getData_code() == null) {
                    data.setData_code(DataCode.H265);
                }

                compareAndSetType(data.getData_code().intVal(), mOutType);
                // Packets that arrive before start, or after run has taken the stop marker, are
                // dropped.
                if (mBlockingQueue != null && isRunning()) {
                    try {
                        mBlockingQueue.put(data);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same as stop; it does not wait for the worker to finish.
     */
    @Override
    public void release() {
        stop();
    }

    /**
     * Records at 25 frames per second. mIsRecording becomes true even when no usable decoder
     * exists; then no audio thread starts, and run writes video only if mRecordType is 1.
     */
    @Override
    public void onStartRecord(String path, int type, int hardware) {
        if (!mIsRecording) {
            mRecordAudioQueue = new ArrayBlockingQueue<>(50);
            if (mDecoder != null && mDecoder.canUse()) {
                mRecordType =
                        mDecoder.startRecordv(path, 25, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
                synchronized (mDecoderLock) {
                    // Writes the most recently decoded YUV frame as the first video frame, under
                    // mDecoderLock so run cannot change the copy buffer meanwhile.
                    if (mRecordType == 1 && mYuvCopyBuffer != null) {
                        mYuvTransBuffer =
                                checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                        mYuvTransBuffer.put(mYuvCopyBuffer);
                        mYuvCopyBuffer.rewind();
                        mDecoder.writeVideoData(mYuvTransBuffer.array());
                    }
                }
                startAudioRecordThread();
            }
            mIsRecording = true;
        }
    }

    /**
     * Clearing mIsRecording under mStopLock ends the audio thread's loop within one 30 ms poll,
     * and no write can run between the flag change and stopRecordv.
     */
    @Override
    public void onStopRecord() {
        synchronized (mStopLock) {
            if (mIsRecording) {
                mIsRecording = false;
                mRecordAudioQueue.clear();
                mRecordAudioQueue = null;
                if (mDecoder != null && mDecoder.canUse()) {
                    mDecoder.stopRecordv();
                    mReadAudioThread = null;

                }
                if (null != mYuvTransBuffer) {
                    mYuvTransBuffer = null;
                }
                mRecordType = 0;
            }
        }
    }

    /**
     * The zero timeout makes offer drop the packet when the 50-slot queue is full, so the caller
     * is never blocked.
     */
    @Override
    public void onAudioDataReceive(String token, MsgType msgType, AvData data) {
        synchronized (mStopLock) {
            if (mIsRecording && mDecoder != null && mDecoder.canUse()) {
                try {
                    mRecordAudioQueue.offer(data, 0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Polls with a 30 ms timeout so that it notices mIsRecording turning false. It checks the flag
     * again under mStopLock, so no audio is written after onStopRecord has run.
     */
    private void startAudioRecordThread() {
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    try {
                        if (mRecordAudioQueue != null) {
                            AvData data = mRecordAudioQueue.poll(30, TimeUnit.MILLISECONDS);
                            if (null == data) {
                                continue;
                            }
                            synchronized (mStopLock) {
                                if (null != mDecoder && mDecoder.canUse() && mIsRecording) {
                                    mDecoder.writeAudioDatav(data.getData());
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mReadAudioThread.start();
    }

    /**
     * Returns a buffer with position 0 and capacity at least newSize, without keeping old
     * contents. For example, null and 5000 give 100000, null and 1382400 give 1382400, and a
     * 100000 buffer asked for 120000 is replaced by exactly 120000. The old native buffer is freed
     * only while a decoder exists; a replaced heap buffer is simply dropped.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int newSize, boolean isHeap) {
        if (buffer == null) {
            buffer = (isHeap) ? ByteBuffer.allocate(Math.max(DEFAULT_BUFFER_SIZE, newSize))
                    : Decoder.allocDecodeBuffer(Math.max(DEFAULT_BUFFER_SIZE, newSize));
        } else if (buffer.capacity() < newSize) {
            if (isHeap) {
                buffer = ByteBuffer.allocate(newSize);
            } else {
                if (mDecoder != null) {
                    Decoder.freeDecodeBuffer(buffer);
                }
                buffer = Decoder.allocDecodeBuffer(newSize);
            }
        } else {
            buffer.rewind();
        }
        return buffer;
    }

    private long mPerDecodeTime = 0;

    /**
     * When a callback is given, it fails at once if no frame size is known yet. It records at 20
     * frames per second and calls startRecordv only on API level 16 or higher. Success needs
     * mRecordType 1; otherwise mIsRecording stays false, and any audio thread already started sees
     * it false and exits. If recording is already on, success is reported at once.
     */
    @Override
    public void onStartRecord(String path, int type, OnRecordInitResultCallback callback) {
        if (!mIsRecording) {

            if ((mWidth == -1 || mHeight == -1) && callback != null) {
                callback.onRecordInitFailure();
                return;
            }
            mRecordAudioQueue = new ArrayBlockingQueue<>(50);
            if (mDecoder != null && mDecoder.canUse()) {
                if (Build.VERSION.SDK_INT >= 16) {

                    mRecordType =
                            mDecoder.startRecordv(path, 20, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
                }

                if (mRecordType == 1 && mYuvCopyBuffer != null) {
                    mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
                    mYuvTransBuffer.put(mYuvCopyBuffer);
                    mYuvCopyBuffer.rewind();
                    mDecoder.writeVideoData(mYuvTransBuffer.array());
                }
                startAudioRecordThread();
            }
            if (mRecordType != 1) {
                if (callback != null) {
                    callback.onRecordInitFailure();
                }
                return;
            }
            mIsRecording = true;
        }
        if (callback != null) {
            callback.onRecordInitSucess();
        }
    }
}
