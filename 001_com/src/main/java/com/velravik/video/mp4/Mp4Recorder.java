/*
 * Records a live stream to MP4 through native calls, in one of two video modes picked by
 * startEncoding. In one mode, raw frames from the byte-array callback or offerVideoFrame are
 * H.264-encoded by MediaCodec in encodeFrame; in the other, native frame addresses from the long
 * callback are written directly. Producers only offer into bounded queues of three, and one
 * single-thread executor drains video while another drains audio as long as isRecording is set.
 * Both video writers pace output to wall-clock time through computeFrameDelta and skipCount,
 * padding with filler frames. The setters must run before startEncoding, and stopEncoding closes
 * the file and the encoder.
 */
package com.velravik.video.mp4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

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
    public static final String TAG = Mp4Recorder.class.getSimpleName();
    /**
     * The video writer holds videoLock for each loop pass, and stopEncoding takes it while tearing
     * down the video side, so the queues are not dropped in the middle of a pass; audioLock does
     * the same for audio.
     */
    public ReentrantLock videoLock = new ReentrantLock();
    public ReentrantLock audioLock = new ReentrantLock();
    /**
     * Written by the caller and by the writer threads, which clear it on any exception; it gates
     * both the producer callbacks and the writer loops.
     */
    public boolean isRecording;
    public volatile int writtenFrames;//写入的帧数
    public volatile int receivedFrames;//接收到的帧数
    public volatile long startTime;//当前录制的起始时间
    /**
     * Counts video frames written to the file since startEncoding, real and filler alike;
     * computeFrameDelta subtracts it from the number of frames the elapsed time calls for.
     */
    public volatile int skipCount;
    /**
     * Milliseconds per frame, truncated toward zero: 30 fps gives 33 and 25 fps gives 40.
     */
    public int frameInterval;
    public int elapsedFrames;//按起始时间推算应有的帧数

    public ArrayBlockingQueue<byte[]> videoQueue;
    public ArrayBlockingQueue<Long> videoAddrQueue;
    public ArrayBlockingQueue<byte[]> audioQueue;

    public ExecutorService videoExecutor;
    public ExecutorService audioExecutor;

    public Runnable videoTask = null;
    public AudioWriteTask audioTask = null;

    /**
     * Holds the most recent raw frame so FrameWriteTask can encode it again as a filler frame.
     */
    public byte[] lastFrame;
    public byte[] scratchBuffer = null;

    private long mp4Handler;

    public String outputPath;
    public int width;
    public int height;
    public int frameRate;
    public int audioSampleRate;
    public int audioChannels;
    public int audioBitDepth;

    public Mp4Recorder() {
        // Each queue holds at most three items, and producers use offer, so when a queue is full
        // the newest item is dropped instead of blocking the callback thread.
        videoQueue = new ArrayBlockingQueue<>(3);
        videoAddrQueue = new ArrayBlockingQueue<>(3);
        audioQueue = new ArrayBlockingQueue<>(3);
        writtenFrames = 0;
        receivedFrames = 0;
        startTime = 0;
        skipCount = 0;
        // Pacing defaults to 30 fps (33 ms) until setFrameRate is called.
        frameInterval = (int) (1000.0f / 30);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        // setFrameRate(0) makes the float division infinite, which casts to Integer.MAX_VALUE;
        // computeFrameDelta then stays at or below zero and no filler frames are written.
        frameInterval = (int) (1000.0f / frameRate);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public int startEncoding() {

        // The result is 1 only after encoder.start succeeds and 2 if any step in the try block
        // throws, the native open included; the same value then picks the video writer below and
        // is returned.
        int ret = 2;

        try {
            // The native recording is opened before the encoder is created. If creating or
            // configuring fails afterwards, the recording stays open and falls back to address mode.
            startRecord(outputPath, frameRate, audioSampleRate, audioChannels, audioBitDepth, width, height);
            encoder = MediaCodec.createEncoderByType("video/avc");
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            // The bitrate is a fixed 8 Mbit/s with one key frame per second, and width and height
            // come from the setters. Raw frames later fed to encodeFrame have to match this size
            // and the planar YUV420 layout.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 8000000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // 设置帧格式
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            // avc的profile
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);

            // configure 的参数依次为 MediaFormat、Surface、MediaCrypto 和 flags
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // 开启编码器
            encoder.start();
            ret = 1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The executors are created lazily and reused across restarts until stopEncoding shuts
        // them down and sets them to null.
        if (videoExecutor == null) {
            videoExecutor = Executors.newSingleThreadExecutor(threadFactory);
        }
        if (audioExecutor == null) {
            audioExecutor = Executors.newSingleThreadExecutor(threadFactory);
        }
        // stopEncoding drops the queues, so a restart needs new ones.
        if (videoQueue == null) {
            videoQueue = new ArrayBlockingQueue<>(3);
        }
        if (videoAddrQueue == null) {
            videoAddrQueue = new ArrayBlockingQueue<>(3);
        }
        if (audioQueue == null) {
            audioQueue = new ArrayBlockingQueue<>(3);
        }

        // 编码器可用时编码原始帧，否则写入底层帧地址
        if (ret == 1) {
            videoTask = new FrameWriteTask();
        } else {
            videoTask = new VideoAddrWriteTask();
        }
        audioTask = new AudioWriteTask();
        // Pacing counts from this start.
        startTime = System.currentTimeMillis();
        // skipCount restarts at zero together with startTime, so computeFrameDelta begins with no
        // frames owed.
        skipCount = 0;
        // The flag is set before the tasks are submitted, because each writer loop exits at once
        // if it reads false.
        setRecording(true);
        videoExecutor.execute(videoTask);
        audioExecutor.execute(audioTask);
        writtenFrames = 0;
        return ret;
    }

    /**
     * Shared by every instance and both executors, so threads are numbered in creation order; the
     * first recording in the process gets Mp4Recorder#0 for the video writer and Mp4Recorder#1 for
     * the audio writer.
     */
    public static ThreadFactory threadFactory = new ThreadFactory() {
        public AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + count.getAndIncrement());
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void stopEncoding() {
        // Clearing the flag first stops both writer loops and makes the producer callbacks stop
        // queuing; the locks below then wait for any pass already under way.
        setRecording(false);

        videoLock.lock();
        try {
            if (videoExecutor != null) {
                // shutdown does not interrupt the worker thread; the running task ends by itself
                // once it sees the cleared flag.
                videoExecutor.shutdown();
                videoExecutor = null;
            }
            videoTask = null;
            releaseVideoQueues();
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

        // The file and encoder are closed only after both writers have finished their pass.
        stopRecord();

        // encoder is set only when createEncoderByType succeeded, and any exception from stop or
        // release, for example after a failed configure, is caught and printed.
        if (encoder != null) {
            try {
                encoder.stop();
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRecordFrameCallback(int width, int height, byte[] data) {
        // Counts every callback, whether recorded or not; startEncoding does not reset it.
        receivedFrames++;
        if (isRecording()) {
            if (videoQueue != null) {
                try {
                    // offer returns false when three frames are already waiting. The frame is then
                    // dropped, and the pacing loop fills the gap by encoding lastFrame again.
                    videoQueue.offer(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onRecordFrameCallback(long addr) {
        receivedFrames++;
        if (isRecording()){
            if (videoAddrQueue != null){
                try{
                    // A full queue rejects the address, and it is freed right away because no
                    // writer will ever take it.
                    boolean isOk = videoAddrQueue.offer(addr);
                    if (!isOk){
                        freeVideoDataAddr(addr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public int onRecordAudioFrameCallback(byte[] data) {
        // Null audio returns -1; any other data returns 1, even when it was not queued because
        // recording is off or the queue is full.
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
     * Follows the same path as the byte-array callback, for callers that push frames directly; it
     * returns 1 in every case.
     */
    public int offerVideoFrame(int width, int height, byte[] data) {
        receivedFrames++;
        if (isRecording()) {
            if (videoQueue != null) {
                try {
                    videoQueue.offer(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    public MediaCodec encoder;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void encodeFrame(byte[] buffer) {
        // A null buffer returns at once. This is what happens to filler calls before the first
        // real frame has set lastFrame, and skipCount does not advance for them.
        if (buffer == null) {
            return;
        }
        // A timeout of -1 blocks this writer thread until the codec frees an input buffer.
        int inputBufferIndex = encoder.dequeueInputBuffer(-1);
        //将采集得到的byte[]数据进行编码
        if (inputBufferIndex >= 0) {
            //拿到输入buffer
            ByteBuffer inputBuffer = encoder.getInputBuffers()[inputBufferIndex];
            // clear resets position and limit so put starts at zero. A frame larger than the input
            // buffer makes put throw, and the writer's catch then ends recording.
            inputBuffer.clear();
            //将byte[]数据添加到inputbuffer里面
            inputBuffer.put(buffer);
            //0代表偏移数，第四个为时间戳，第五个是标记
            encoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, 0, 0);
        }


        // The output side is drained without waiting: every output ready now is written, and
        // anything still inside the codec is picked up on a later call.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // 获取输出buffer的index
        //第二个参数代表等待的时间，若为-1，一直等；为0则不等待
        int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
        while (outputBufferIndex >= 0) {
            //拿到得到的buffer
            ByteBuffer outputBuffer = encoder.getOutputBuffers()[outputBufferIndex];
            //第一次为配置帧，用于配置头
            if (headerBuffer == null) {
                //该部分包含SPS/PPS信息
                //将h264数据转成byte数组
                configBytes = new byte[bufferInfo.size];
                // If this output does not start with the SPS pattern, headerBuffer stays null, so
                // the next output is tested the same way instead of being written as a frame.
                outputBuffer.get(configBytes);
                //以 00 00 00 01 67 (SPS) 开头
                if (configBytes[0] == 0x00 && configBytes[1] == 0x00
                        && configBytes[2] == 0x00 && configBytes[3] == 0x01
                        && configBytes[4] == 0x67) {
                    //创建缓冲区大小
                    headerBuffer = ByteBuffer.allocateDirect(bufferInfo.size);
                    headerBuffer.put(configBytes);
                    // Position 0 lets the native side read the header from its first byte;
                    // capacity equals bufferInfo.size, so it serves as the exact header length
                    // here and before later key frames.
                    headerBuffer.position(0);
                    writeVideoData(1, true, headerBuffer, headerBuffer.capacity());

                }

            } else {
                //表示普通帧
                outputBuffer.position(0);

                // 第一帧前不重复写入配置头
                if (!firstFrameSkipped) {
                    firstFrameSkipped = true;
                } else {
                    // 关键帧前重新写入 SPS/PPS 头
                    switch (outputBuffer.get(4)) {
                        case 0x25://关键帧[37]
                        case 0x65://关键帧[101]
                            writeVideoData(1, true, headerBuffer, headerBuffer.capacity());
                            break;
                    }
                }

                writeVideoData(1, true, outputBuffer, bufferInfo.size);
                // Only written frames advance skipCount, not the header. In encoder mode, pacing
                // therefore counts frames that leave the codec, not frames fed into it.
                incrementSkipCount();
            }
            // Every output buffer is handed back to the codec, which otherwise runs out of buffers
            // to return.
            encoder.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    public byte[] frameBuffer = new byte[1920 * 1080 * 3 / 2];
    public boolean keyFrameSeen = false;
    /**
     * configBytes and headerBuffer keep the first output that starts with SPS; firstFrameSkipped
     * records that the frame right after the header went out without the header being repeated.
     */
    public byte[] configBytes = null;
    public ByteBuffer headerBuffer;
    public boolean firstFrameSkipped = false;

    /**
     * Address-mode writer. Each pass waits up to 5 ms for one native address, writes it and frees
     * it, then calls writePreVideoData until the written count catches up with the elapsed time.
     */
    public class VideoAddrWriteTask implements Runnable {
        @Override
        public void run() {
            while (isRecording()) {

                videoLock.lock();
                try {
                    // The short poll keeps the loop checking isRecording and padding frames even
                    // when no address arrives.
                    Long videoAddr = videoAddrQueue.poll(5, TimeUnit.MILLISECONDS);
                    if (videoAddr != null) {

                        writeVideoDataAddr(2, true, videoAddr);
                        writtenFrames++;
                        // The address is freed only after writeVideoDataAddr has returned.
                        freeVideoDataAddr(videoAddr);
                        incrementSkipCount();
                        // Example at 25 fps (40 ms): 1000 ms after start, elapsedFrames is 25, so
                        // with skipCount at 22 the loop writes three filler frames. A negative
                        // delta, when real frames run ahead, writes none.
                        int delta = computeFrameDelta();
                        for (int i = 0; i < delta; i++) {
                            // The 2 ms sleep spaces the filler writes; because videoLock stays
                            // held, it also delays stopEncoding by that much per filler frame.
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
                    // flag. That ends this loop and the audio loop and stops producers from
                    // queuing.
                    setRecording(false);
                } finally {
                    videoLock.unlock();
                }
            }
        }
    }

    public native int startRecord(String flvFilePath, int frameRate, int sampleRate, int channels, int bitDepth, int width, int height);

    public native int writeVideoData(int type, boolean isIFrame, ByteBuffer byteBuffer, int size);

    public native int writeVideoDataAddr(int type, boolean isIFrame, long dataAddr);

    public native int freeVideoDataAddr(long dataAddr);

    public native int writePreVideoData();

    public native int writeAudioData(byte[] data);

    public native void stopRecord();

    /**
     * Encoder-mode writer. Each pass encodes at most one queued raw frame, then encodes lastFrame
     * again until the frames leaving the codec catch up with the elapsed time.
     */
    public class FrameWriteTask implements Runnable {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            while (isRecording()) {
                videoLock.lock();
                try {
                    byte[] data = videoQueue.poll(5, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        lastFrame = data;
                        encodeFrame(data);
                    }
                    // skipCount rises only when the codec emits a frame, so frames still inside
                    // the codec count as missing here and can be padded for.
                    int delta = computeFrameDelta();
                    for (int i = 0; i < delta; i++) {
                        // Filler frames reuse lastFrame, so the recording holds the last picture
                        // until a new frame arrives.
                        Thread.sleep(1);
                        encodeFrame(lastFrame);
                    }
                } catch (Exception e) {
                    setRecording(false);
                } finally {
                    videoLock.unlock();
                }
            }
        }
    }

    /**
     * Frames owed by wall-clock time minus frames already written. For example, with frameInterval
     * 33 and 500 ms elapsed, (int)(500/33.0) is 15, and with skipCount 12 the result is 3.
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
     * With the queue set to null, the audio callback skips further offers until startEncoding
     * creates a new queue.
     */
    public final void clearAudioQueue() {
        if (audioQueue != null) {
            audioQueue.clear();
            audioQueue = null;
        }
    }

    /**
     * Native addresses still waiting are freed before the queue is cleared, so frames pending at
     * stop are released and not just dropped; raw frames are simply discarded.
     */
    public final void releaseVideoQueues() {
        if (videoQueue != null) {
            videoQueue.clear();
            videoQueue = null;
        }
        if (videoAddrQueue != null){
            for (Long item : videoAddrQueue) {
                freeVideoDataAddr(item);
            }
            videoAddrQueue.clear();
            videoAddrQueue = null;
        }

    }

    public final int getSkipCount() {
        return skipCount;
    }

    public final void incrementSkipCount() {
        skipCount++;
    }

}
