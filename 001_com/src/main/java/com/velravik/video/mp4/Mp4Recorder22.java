/*
 * Records to MP4 through the native mp4recorder library, using native frame addresses only. The
 * long callback queues addresses, a single-thread video writer writes and frees them, and it pads
 * with writePreVideoData to keep pace with wall-clock time. A second writer passes audio chunks
 * straight through, and byte-array video callbacks are ignored. startEncoding starts the writers
 * and then opens the native recording; stopEncoding stops the writers, frees queued addresses and
 * closes it.
 */
package com.velravik.video.mp4;

import androidx.annotation.NonNull;

import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Mp4Recorder22 implements Decoder.OnRecordFrameCallback {
    public static final String TAG = Mp4Recorder22.class.getSimpleName();
    public ReentrantLock videoLock = new ReentrantLock();
    public ReentrantLock audioLock = new ReentrantLock();
    /**
     * Guards videoAddrQueue between the frame callback and releaseVideoQueue.
     */
    public ReentrantLock videoQueueLock = new ReentrantLock();
    public boolean isRecording;
    public volatile int writtenFrames;//写入的帧数
    public volatile int receivedFrames;//接收到的帧数
    public volatile long startTime;//当前录制的起始时间
    public volatile int skipCount;
    public int frameInterval;
    public int elapsedFrames;//按起始时间推算应有的帧数

    public ArrayBlockingQueue<Integer> videoAddrQueue;
    public ArrayBlockingQueue<byte[]> audioQueue;

    public ExecutorService videoExecutor;
    public ExecutorService audioExecutor;

    public VideoWriteTask videoTask = null;
    public AudioWriteTask audioTask = null;

    public String outputPath;
    public int frameRate;
    public int audioChannels;
    public int audioBitDepth;
    public int audioSampleRate;
    public int bitRate;

    static {
        // Runs once when the class is initialised, so the library is loaded before any native
        // method here can be called.
        System.loadLibrary("mp4recorder");
    }

    public Mp4Recorder22() {
        videoAddrQueue = new ArrayBlockingQueue<>(3);
        audioQueue = new ArrayBlockingQueue<>(3);
        writtenFrames = 0;
        receivedFrames = 0;
        startTime = 0;
        skipCount = 0;
        // Until setFrameRate is called, pacing uses 33 ms per frame (30 fps); after the call it
        // uses 50 ms.
        frameInterval = (int) (1000.0f / 30);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = 20;//固定为 20
        // The argument is not used, so after this call frameInterval is 1000/20 = 50.
        frameInterval = (int) (1000.0f / this.frameRate);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }


    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setAudioBitDepth(int audioBitDepth) {
        this.audioBitDepth = audioBitDepth;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public int startEncoding() {
        if (videoExecutor == null) {
            videoExecutor = Executors.newSingleThreadExecutor(threadFactory);
        }
        if (audioExecutor == null) {
            audioExecutor = Executors.newSingleThreadExecutor(threadFactory);
        }
        // stopEncoding drops the queues, so a restart needs new ones.
        if (videoAddrQueue == null) {
            videoAddrQueue = new ArrayBlockingQueue<>(3);
        }
        if (audioQueue == null) {
            audioQueue = new ArrayBlockingQueue<>(3);
        }

        videoTask = new VideoWriteTask();
        audioTask = new AudioWriteTask();
        // The flag is set before the tasks are submitted, so their loops do not exit as soon as
        // they start.
        setRecording(true);
        videoExecutor.execute(videoTask);
        audioExecutor.execute(audioTask);
        // An existing startTime is kept, so calling startEncoding again without stopEncoding keeps
        // the earlier pacing base. stopEncoding resets it to 0, so the next start counts from
        // then.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        writtenFrames = 0;
        // Returns the result of startRecord; by this point the writer threads are already running.
        return startRecord(outputPath, frameRate, audioChannels, audioBitDepth, audioSampleRate);
    }

    public static ThreadFactory threadFactory = new ThreadFactory() {
        public AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + count.getAndIncrement());
        }
    };

    public void stopEncoding() {
        setRecording(false);
        // Taking videoLock waits for a writer pass that is already under way, so the queue is not
        // freed while that pass is still using it.
        videoLock.lock();
        try {
            if (videoExecutor != null) {
                videoExecutor.shutdown();
                videoExecutor = null;
            }
            videoTask = null;
            // startTime and skipCount are reset together, so a later start does not count frames
            // owed for the time between recordings.
            startTime = 0;
            skipCount = 0;
            releaseVideoQueue();
        } finally {
            videoLock.unlock();
        }
        audioLock.lock();
        try {
            if (audioExecutor != null) {
                audioExecutor.shutdown();
                audioExecutor = null;
            }
            audioTask = null;
            clearAudioQueue();
        } finally {
            audioLock.unlock();
        }
        // The native recording is closed only after both writers have finished their pass.
        stopRecord();

    }

    /**
     * Byte-array frames are not recorded here; only the address callback feeds video.
     */
    @Override
    public void onRecordFrameCallback(int width, int height, byte[] data) {

    }


    @Override
    public void onRecordFrameCallback(long addr) {
        receivedFrames++;
        if (isRecording()) {
            // The null check sits inside the lock because releaseVideoQueue sets the field to null
            // under the same lock, so a callback during stop either finishes its offer first or
            // sees null.
            videoQueueLock.lock();
            try {
                if (videoAddrQueue != null) {
                    try {
                        int videoAddr = (int) addr;
                        boolean offer = videoAddrQueue.offer(videoAddr);
                        // A full queue of three rejects the address, and it is freed here since no
                        // writer will take it.
                        if (!offer) {
                            freeVideoDataAddr(videoAddr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                videoQueueLock.unlock();
            }
        }

    }

    @Override
    public int onRecordAudioFrameCallback(byte[] data) {
        // Null audio returns -1; any other data returns 1, even when it was not queued.
        if (data == null) {
            return -1;
        }

        if (isRecording()) {
            if (audioQueue != null) {
                try {
                    audioQueue.offer(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }


    /**
     * Each pass waits up to 5 ms for one address, writes and then frees it, and calls
     * writePreVideoData until the written count catches up with the elapsed time. At 50 ms per
     * frame, 2 s after start with skipCount at 37, it writes three filler frames.
     */
    public class VideoWriteTask implements Runnable {
        @Override
        public void run() {
            while (isRecording()) {

                videoLock.lock();
                try {
                    Integer videoAddr = videoAddrQueue.poll(5, TimeUnit.MILLISECONDS);
                    if (videoAddr != null) {

                        writeVideoDataAddr(2, true, videoAddr);
                        writtenFrames++;
                        freeVideoDataAddr(videoAddr);
                        incrementSkipCount();
                        int delta = computeFrameDelta();
                        for (int i = 0; i < delta; i++) {
                            Thread.sleep(2);
                            writePreVideoData();
                            writtenFrames++;
                            incrementSkipCount();
                        }
                    } else {
                        int delta = computeFrameDelta();
                        for (int i = 0; i < delta; i++) {
                            Thread.sleep(2);
                            writePreVideoData();
                            writtenFrames++;
                            incrementSkipCount();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interruption during poll or sleep, clears the
                    // flag, which ends both writer loops and stops producers from queuing.
                    setRecording(false);
                } finally {
                    videoLock.unlock();
                }
            }
        }
    }

    public native int startRecord(String flvFilePath, int frameRate, int audioChannels, int audioBitDepth, int audioSampleRate);

    public native int writeVideoData(int type, boolean isIFrame, ByteBuffer byteBuffer, int size);

    public native int writeVideoDataAddr(int type, boolean isIFrame, int dataAddr);

    public native int freeVideoDataAddr(int dataAddr);

    public native int writePreVideoData();

    public native int writeAudioData(byte[] data);

    public native void stopRecord();


    /**
     * The elapsed milliseconds divided by frameInterval and truncated, minus the frames already
     * written; for example, 1000 ms at 50 ms per frame with skipCount 18 gives 2.
     */
    public final int computeFrameDelta() {
        this.elapsedFrames = (int) ((System.currentTimeMillis() - startTime) / (float) frameInterval);
        return this.elapsedFrames - getSkipCount();
    }

    /**
     * Writes each queued audio chunk as it arrives, with no pacing; the 5 ms poll lets the loop
     * notice a cleared flag.
     */
    public class AudioWriteTask implements Runnable {
        @Override
        public void run() {
            while (isRecording()) {
                audioLock.lock();
                try {
                    byte[] data = audioQueue.poll(5, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        writeAudioData(data);
                    }
                } catch (Exception e) {
                    setRecording(false);
                } finally {
                    audioLock.unlock();
                }
            }
        }
    }

    /**
     * With the queue set to null, the audio callback skips offers until startEncoding creates a
     * new queue.
     */
    public final void clearAudioQueue() {
        if (audioQueue != null) {
            audioQueue.clear();
            audioQueue = null;
        }
    }

    /**
     * Runs under videoQueueLock, so the frame callback cannot offer between the frees and setting
     * the queue to null; every address still queued is freed before the queue is dropped.
     */
    public final void releaseVideoQueue() {
        videoQueueLock.lock();
        try {
            if (videoAddrQueue != null) {
                for (Integer item : videoAddrQueue) {
                    freeVideoDataAddr(item);
                }
                videoAddrQueue.clear();
                videoAddrQueue = null;
            }
        } finally {
            videoQueueLock.unlock();
        }
    }

    public final int getSkipCount() {
        return skipCount;
    }

    public final void incrementSkipCount() {
        skipCount++;
    }

}
