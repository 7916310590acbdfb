/*
 * Records an MP4 file by collecting video and audio frames from native callbacks into bounded
 * queues and writing them out on two single-thread workers through native methods. start() first
 * opens the native recorder and then tries to set up an H.264 hardware encoder. If that succeeds,
 * raw YUV frames are encoded in Java; otherwise native frame addresses are written directly. The
 * value start() returns tells the caller which video path is active. Each worker holds its own
 * lock for one poll-and-write step, and stop() takes the same locks before tearing down the
 * queues. Both workers pad the output with repeated frames when fewer frames were recorded than
 * the elapsed time calls for.
 */
package com.velravik.video.mp4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.jni.Decoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Mp4Recorder implements Decoder.OnRecordFrameCallback {
    private static final String TAG = "Mp4Recorder";
    private int mWidth;
    private int mHeight;
    private int mFps;
    private int mSampleRate;
    private int mChannel;
    private int mSampleBit;
    private String mFilePath;
    private long mp4Handler;
    boolean end;
    private ReentrantLock mVideoLock = new ReentrantLock();
    private ReentrantLock mAudioLock = new ReentrantLock();
    /**
     * Each of the three queues holds 30 * 250 = 7500 entries. Producers only use offer(), so they
     * never block; once a queue is full, new frames are dropped (or freed, for native addresses).
     */
    private ArrayBlockingQueue<byte[]> mYuvVideoFrameAddrCache = new ArrayBlockingQueue<>(30 * 250);
    private ArrayBlockingQueue<Long> mAddrVideoFrameAddrCache = new ArrayBlockingQueue<>(30 * 250);
    private ArrayBlockingQueue<byte[]> mAudioFrameCache = new ArrayBlockingQueue<>(30 * 250);
    /**
     * The 33 ms default is used until setFps() replaces it.
     */
    private int mFrameInterval = 33;//缺帧补帧间隔

    public void setRecordFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFps(int fps) {
        this.mFps = fps;
        // Integer division after a float divide: fps 25 gives 1000 / 25 = 40 ms, and fps 30 gives
        // 33.33, which truncates to 33. With fps 0 the float result is infinite, and the cast
        // gives Integer.MAX_VALUE.
        this.mFrameInterval = (int) (1000 / (float) fps);
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public void setSampleBit(int bit) {
        this.mSampleBit = bit;
    }

    private ExecutorService videoEs;
    private ExecutorService audioEs;
    /**
     * The factory is static, so its counter is shared by every recorder; threads are named
     * Mp4Recorder#0, Mp4Recorder#1 and so on, in creation order.
     */
    private static ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    /**
     * Logs every color format the codec reports for the given MIME type. Three values are logged
     * by name and all others as plain numbers.
     */
    private static void printColorFormat(MediaCodecInfo codecInfo, String mine) {

        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mine);
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            int colorFormat = codecCapabilities.colorFormats[i];
            switch (colorFormat) {
                case 39:
                    Log.e("zzq-catch", "COLOR_FormatYUV420PackedSemiPlanar");
                    break;
                case 21:
                    Log.e("zzq-catch", "COLOR_FormatYUV420SemiPlanar");
                    break;
                case 20:
                    Log.e("zzq-catch", "COLOR_FormatYUV420PackedPlanar");
                    break;
                default:
                    Log.e("zzq-catch", "" + colorFormat);
                    break;
            }
        }
    }

    private MediaCodec mMediaCodec;

    /**
     * 开始录制
     *
     * @return 录像帧类型，1->YUV 2->H264
     */
    public int start() {
        // The value stays 2 (native address path) unless every encoder setup step below completes
        // without an exception.
        int recordFrameType = 2;
        try {
            // The native recorder is opened with the stored settings before the encoder, so the
            // setters must be called before start().
            startRecord(mFilePath, mFps, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
            mMediaCodec = MediaCodec.createEncoderByType("video/avc");
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
            // For example, 1280 x 720 x 5 gives a bit rate of 4,608,000.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 5);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // Frames fed to offerData() are passed to the encoder unchanged, so they must already
            // be in this planar YUV420 layout.
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

            mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mMediaCodec.start();
            recordFrameType = 1;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoEs == null) {
            videoEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if (audioEs == null) {
            audioEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        // stop() sets the queues to null, so they are rebuilt here when the same recorder is
        // started again.
        if (mYuvVideoFrameAddrCache == null) {
            mYuvVideoFrameAddrCache = new ArrayBlockingQueue<>(30 * 250);
        }
        if (mAddrVideoFrameAddrCache == null) {
            mAddrVideoFrameAddrCache = new ArrayBlockingQueue<>(30 * 250);
        }
        if (mAudioFrameCache == null) {
            mAudioFrameCache = new ArrayBlockingQueue<>(30 * 250);
        }
        if (recordFrameType == 1) {
            // yuv数据
            mVideoRecordRunnable = new RecordYuvVideoRunnable();
        } else {
            // h264数据
            mVideoRecordRunnable = new RecordAddrVideoRunnable();
        }

        mAudioRecordRunnable = new RecordAudioRunnable();
        // Expected frame counts are measured from this start.
        firstFrameTime = System.currentTimeMillis();
        recordedFrameCount = 0;
        // The flag must be true before the workers are submitted; otherwise their while loops
        // would end at once.
        setIsRunning(true);
        videoEs.execute(mVideoRecordRunnable);
        audioEs.execute(mAudioRecordRunnable);
        count = 0;
        return recordFrameType;
    }

    /**
     * 结束录制
     */
    public void stop() {
        // Clearing the flag first means each worker ends after its current iteration.
        setIsRunning(false);
        try {
            // Taking the worker's lock waits for any in-flight poll (up to 500 ms) and write to
            // finish before the queue is nulled under it.
            mVideoLock.lock();
            if (videoEs != null) {
                videoEs.shutdown();
                videoEs = null;
            }
            mVideoRecordRunnable = null;
            clearVideoCacheFrame();
        } finally {
            mVideoLock.unlock();
        }

        try {
            mAudioLock.lock();
            if (audioEs != null) {
                audioEs.shutdown();
                audioEs = null;
            }
            mAudioRecordRunnable = null;
            clearAudioCacheFrame();
        } finally {
            mAudioLock.unlock();
        }
        // The native recorder is stopped only after both workers have been told to stop and their
        // queues emptied.
        stopRecord();
        try {
            // In the address path, the encoder was never created; the resulting exception is
            // caught here just like a failure to stop.
            mMediaCodec.stop();
            mMediaCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearAudioCacheFrame() {
        if (mAudioFrameCache != null) {
            mAudioFrameCache.clear();
            mAudioFrameCache = null;
        }
    }

    private void clearVideoCacheFrame() {
        if (mYuvVideoFrameAddrCache != null) {
            mYuvVideoFrameAddrCache.clear();
            mYuvVideoFrameAddrCache = null;
        }

        if (mAddrVideoFrameAddrCache != null) {
            // Addresses still queued at stop are passed to freeVideoDataAddr() before the queue is
            // dropped.
            for (Long addr : mAddrVideoFrameAddrCache) {
                freeVideoDataAddr(addr);
            }
            mAddrVideoFrameAddrCache.clear();
            mAddrVideoFrameAddrCache = null;
        }
    }

    private boolean mIsRunning;

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    private Runnable mVideoRecordRunnable = null;

    private RecordAudioRunnable mAudioRecordRunnable = null;

    /**
     * 录制视频
     */
    class RecordYuvVideoRunnable implements Runnable {
        @Override
        public void run() {
            while (isRunning()) {
                try {
                    mVideoLock.lock();
                    try {
                        // Waiting at most 500 ms lets the loop re-check isRunning() and run frame
                        // padding even when no input arrives.
                        byte[] frameAddr = mYuvVideoFrameAddrCache.poll(500,
                                TimeUnit.MILLISECONDS);
                        if (frameAddr != null) {
                            // The last frame received is kept so it can be re-encoded as filler.
                            preYuvBuf = frameAddr;
                            offerData(preYuvBuf);
                        } else {
                            // When no frame came in time and the helper reports downloading, end()
                            // is called on the object returned by isEnd().
                            if (DevicePlayHelper.getInstance().isDownloading()) {
                                DevicePlayHelper.getInstance().isEnd().end();
                            }
                        }
                        // In this path, recorded frames are counted only inside offerData(), once
                        // encoder output is written. Filler re-encodes the last frame, and
                        // offerData() ignores a null buffer.
                        int frameCount = calLostFrameCount();
                        for (int i = 0; i < frameCount; i++) {//补帧
                            Thread.sleep(1);
                            offerData(preYuvBuf);
                        }
                    } catch (Exception e) {
                        // Any exception clears the shared running flag, which also stops the audio
                        // worker.
                        setIsRunning(false);
                    }

                } finally {
                    mVideoLock.unlock();
                }

            }// end while
        }
    }

    byte[] preYuvBuf;

    class RecordAddrVideoRunnable implements Runnable {
        @Override
        public void run() {
            while (isRunning()) {
                try {
                    mVideoLock.lock();
                    try {
                        Long frameAddr = mAddrVideoFrameAddrCache.poll(500,
                                TimeUnit.MILLISECONDS);

                        if (frameAddr != null) {
                            // Each native frame is written as video type 2 and then freed, so this
                            // worker owns every address it polls.
                            writeVideoDataAddr(2, true, frameAddr);
                            count++;
                            freeVideoDataAddr(frameAddr);
                            increaseRecordedFrame();
                            // Padding runs after each written frame, and also when the poll times
                            // out (below). That way, gaps in input are still filled with repeated
                            // frames at the frame interval.
                            int frameCount = calLostFrameCount();
                            for (int i = 0; i < frameCount; i++) {//补帧
                                Thread.sleep(2);
                                writePreVideoData();
                                count++;
                                increaseRecordedFrame();
                            }
                        } else {
                            if (DevicePlayHelper.getInstance().isDownloading()) {
                                DevicePlayHelper.getInstance().isEnd().end();
                            }
                            int frameCount = calLostFrameCount();
                            for (int i = 0; i < frameCount; i++) {//补帧
                                Thread.sleep(2);
                                writePreVideoData();
                                count++;
                                increaseRecordedFrame();
                            }
                        }
                    } catch (Exception e) {
                        setIsRunning(false);
                    }

                } finally {
                    mVideoLock.unlock();
                }

            }// end while
        }
    }

    private volatile int count = 0;
    private volatile int totalCount = 0;

    @Override
    public void onRecordFrameCallback(long frameAddr) {
        // totalCount also counts frames that arrive while recording is stopped.
        totalCount++;
        if (isRunning()) {
            if (mAddrVideoFrameAddrCache != null) {
                try {
                    boolean offer = mAddrVideoFrameAddrCache.offer(frameAddr);
                    // A rejected address is freed at once, because nothing else would free it once
                    // it is not in the queue.
                    if (!offer) {
                        freeVideoDataAddr(frameAddr);
                    }
                    if (offer) {
                        iiiiiiiii++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    int iiiiiiiii = 0;
    int jjjjjjjjj = 0;

    @Override
    public void onRecordFrameCallback(int frameType, int size, byte[] frameAddr) {
        totalCount++;
        if (isRunning()) {
            if (mYuvVideoFrameAddrCache != null) {
                try {
                    if (mYuvVideoFrameAddrCache.offer(frameAddr)) {
                        iiiiiiiii++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    int hhhhhhhh = 0;

    @Override
    public int onRecordAudioFrameCallback(byte[] frameAddr) {
        // A null frame returns -1. Any other frame returns 1, even if it was dropped because the
        // queue was full or recording had stopped.
        if (frameAddr == null) {
            return -1;
        }
        hhhhhhhh++;
        if (isRunning()) {
            if (mAudioFrameCache != null) {
                try {
                    if (mAudioFrameCache.offer(frameAddr)) {
                        jjjjjjjjj++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    int mmmmmmmm = 0;
    int nnnnnnnn = 0;

    /**
     * 录制音频
     */
    class RecordAudioRunnable implements Runnable {
        @Override
        public void run() {
            while (isRunning()) {
                nnnnnnnn++;
                try {
                    mAudioLock.lock();
                    // The audio lock is held during the poll, so stop() may wait up to 500 ms for
                    // it.
                    byte[] frameAddr = mAudioFrameCache.poll(500,
                            TimeUnit.MILLISECONDS);
                    if (frameAddr != null) {
                        mmmmmmmm++;
                        writeAudioData(frameAddr);
                    }
                } catch (Exception e) {
                    setIsRunning(false);
                } finally {
                    mAudioLock.unlock();
                }
            }// end

        }// end function run

    }

    private volatile int recordedFrameCount = 0;
    private volatile long firstFrameTime = 0;
    private int needTotalFrame;

    private void increaseRecordedFrame() {
        recordedFrameCount++;
    }

    private int getRecordedFrameCount() {
        return recordedFrameCount;
    }

    // 返回的是需要补帧的帧数
    private int calLostFrameCount() {
        needTotalFrame = (int) (((float) (System.currentTimeMillis() - firstFrameTime)) / mFrameInterval);
        return needTotalFrame - getRecordedFrameCount();
    }

    private boolean mHasFirstFrameWrited = false;

    public native int writePreVideoData();

    /**
     * This method behaves like the YUV frame callback and always returns 1.
     */
    public int writeVideo(int videoType, int videoDataSize, byte[] videoDataAddr) {
        totalCount++;
        if (isRunning()) {
            if (mYuvVideoFrameAddrCache != null) {
                try {
                    if (mYuvVideoFrameAddrCache.offer(videoDataAddr)) {
                        iiiiiiiii++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    byte[] m_info = null;
    byte[] h264 = new byte[1920 * 1080 * 3 / 2];
    ByteBuffer ppsData;

    public void offerData(byte[] input) {

        if (input == null) {
            return;
        }
        // A timeout of -1 blocks until the encoder frees an input buffer.
        int inputBufferIndex = mMediaCodec.dequeueInputBuffer(-1);
        if (inputBufferIndex >= 0) {

            ByteBuffer inputBuffer = mMediaCodec.getInputBuffers()[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(input);
            // Every input is queued with presentation time 0 and no flags.
            mMediaCodec.queueInputBuffer(inputBufferIndex, 0, input.length, 0, 0);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A zero timeout drains only the output that is ready now; the rest is collected on later
        // calls.
        int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = mMediaCodec.getOutputBuffers()[outputBufferIndex];

            // Until configuration data is saved, each output is copied and checked for the pattern
            // 0,0,0,1,103. Output that does not match is not written.
            if (ppsData == null) {
                pps = new byte[bufferInfo.size];
                outputBuffer.get(pps);//pps data
                if (pps[0] == 0 && pps[1] == 0 && pps[2] == 0 && pps[3] == 1 && pps[4] == 103) {
                    ppsData = ByteBuffer.allocateDirect(bufferInfo.size);
                    ppsData.put(pps);
                    // The position is reset to 0 so the native write reads the saved bytes from
                    // the start.
                    ppsData.position(0);
                    writeVideoData(1, true, ppsData, ppsData.capacity());
                }
            } else {
                outputBuffer.position(0);
                // The first frame after the saved configuration is written without repeating it,
                // since the configuration was written just before.
                if (!hasWriteFirstIFrame) {
                    hasWriteFirstIFrame = true;
                } else {
                    // 关键帧前写入 SPS/PPS
                    if (outputBuffer.get(4) == 37 || outputBuffer.get(4) == 101) {
                        writeVideoData(1, true, ppsData, ppsData.capacity());
                    }
                }
                writeVideoData(1, true, outputBuffer, bufferInfo.size);
                // Only encoder output that is actually written counts toward the padding
                // calculation in calLostFrameCount().
                increaseRecordedFrame();
            }
            // The buffer goes back to the encoder after every pass; the loop then picks up the
            // next ready output.
            mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    private boolean hasWriteFirstIFrame = false;

    byte[] pps = null;

    public native int writeVideoData(int videoType, boolean isKeyFrame, ByteBuffer videoDataAddr, int videoDataSize);

    public native int writeVideoDataAddr(int videoType, boolean isKeyFrame, long frameAddr);

    public native int writeAudioData(byte[] audioData);

    /**
     * Opens the native recorder with the stored settings; start() calls it before building the
     * encoder.
     */
    native int startRecord(String mFilePath, int fps, int sampleRate, int channel, int sampleBit, int imageWidth, int imageHeight);

    public native void stopRecord();

    /**
     * 释放内存
     */
    public native int freeVideoDataAddr(long addr);
}
