/*
 * Records video and audio into an MP4 through native methods, feeding each stream from its own
 * small queue that its own single-thread worker drains. Decoder callbacks push native frame
 * addresses and audio byte arrays into three-slot queues, and RecordVideoRunnable and
 * RecordAudioRunnable poll those queues every 5 ms and hand the data to the native writer. The
 * video worker also pads the file with writePreVideoData until the written frame count matches
 * elapsed time divided by mFrameInterval. The setters must run before start(), which passes their
 * values to startRecord. stop() clears the running flag, waits on each worker's lock, frees queued
 * frames and then closes the native recording.
 */
package com.velravik.video.mp4;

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
    private static final String TAG = Mp4Recorder22.class.getSimpleName();
    static {
        System.loadLibrary("mp4recorder");
    }

    private boolean mIsRunning;

    native int startRecord(String filepath, int fps, int sampleRate, int channel, int frameBits);
    public native int writeVideoDataAddr(int frameRate, boolean keyFrame, int dataAddr);

    public native int writeVideoData(int frameRate, boolean keyFrame, ByteBuffer byteBuffer,int size);
    public native int freeVideoDataAddr(int dataAddr);
    public native int writePreVideoData();
    public native int writeAudioData(byte[] frame);
    public native void stopRecord();

    private int mp4Handler;

    private ExecutorService videoEs;
    private ExecutorService audioEs;

    /**
     * The factory is static, so its counter is shared by every recorder, and threads are named
     * TAG#0, TAG#1 and so on across all instances.
     */
    private static ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger();
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG+"#"+mThreadCount.getAndIncrement());
        }
    };

    /**
     * The video worker holds this lock for each loop pass and stop() takes it too, so stop()
     * cannot tear down the queue while a frame is being written; mAudioLock plays the same role
     * for audio.
     */
    private ReentrantLock mVideoLock = new ReentrantLock();
    private ReentrantLock mAudioLock = new ReentrantLock();
    /**
     * Guards the video queue reference between the frame callback and clearVideoCacheFrame, which
     * frees the queued addresses and sets the queue to null.
     */
    private ReentrantLock mVideoCacheLock = new ReentrantLock();

    /**
     * Three slots each; when a queue is full, a new video frame is freed and a new audio frame is
     * dropped instead of waiting.
     */
    private ArrayBlockingQueue<Integer> mVideoFrameAddrCache = new ArrayBlockingQueue<>(3);
    private ArrayBlockingQueue<byte[]> mAudioFrameCache = new ArrayBlockingQueue<>(3);

    // 帧录制的时间间隔
    private int mFrameInterval = 33;

    // 当前写入视频帧计数
    private volatile int count = 0;

    // 总计收到的视频帧计数，这个值一直增加
    private volatile int totalCount = 0;

    //视频采集首帧时的时间.
    private volatile long firstFrameTime = 0;

    //已经写入的视频帧的个数
    private volatile int recordedFrameCount = 0;

    //按录制时长应写入的视频帧总数
    private int needTotalFrame = 0;

    private String mFilePath;
    public void setRecordFilePath(String filePath){
        mFilePath = filePath;
    }

    private int mFps;
    public void setFps(int fps){
        mFps = fps;
        //固定使用20帧录制
        mFps = 20;
        // 1000f / 20 gives 50 ms, so after two seconds of recording calLostFrameCount expects 40
        // frames.
        mFrameInterval = (int) (1000f / 20);
    }

    private int mSampleRate;
    public void setSampleRate(int sampleRate){
        mSampleRate = sampleRate;
    }

    private int mChannel;
    public void setChannel(int channel){
        mChannel = channel;
    }

    private int mSampleBit;
    public void setSampleBit(int sampleBit){
        mSampleBit = sampleBit;
    }

    /**
     * Executors and queues are recreated only if stop() set them to null, so start() can follow
     * stop(). The workers start before the native file is opened and may poll before startRecord
     * returns.
     */
    public int start() {
        if(videoEs == null){
            videoEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if(audioEs == null){
            audioEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if(mVideoFrameAddrCache == null){
            mVideoFrameAddrCache = new ArrayBlockingQueue<>(3);
        }
        if(mAudioFrameCache == null){
            mAudioFrameCache = new ArrayBlockingQueue<>(3);
        }
        mVideoRecordRunnable = new RecordVideoRunnable();
        mAudioRecordRunnable = new RecordAudioRunnable();


        setIsRunning(true);
        videoEs.execute(mVideoRecordRunnable);
        audioEs.execute(mAudioRecordRunnable);


        // The time is set only while it is still zero, so a later start() keeps the first start's
        // time as the base for the padding count.
        if(firstFrameTime == 0){
            firstFrameTime = System.currentTimeMillis();
        }
        count = 0;
        return startRecord(mFilePath, mFps, mSampleRate, mChannel, mSampleBit);
    }

    /**
     * The order matters: clearing the flag first lets both worker loops exit, and taking each
     * worker's lock waits for its current pass to end before that queue is dropped, so stopRecord
     * runs after both in-flight passes.
     */
    public void stop() {
        setIsRunning(false);

        mVideoLock.lock();
        try{
            if(videoEs != null){
                videoEs.shutdown();
                videoEs = null;
            }
            mVideoRecordRunnable = null;
            clearVideoCacheFrame();
        }finally{
            mVideoLock.unlock();
        }

        mAudioLock.lock();
        try{
            if(audioEs != null){
                audioEs.shutdown();
                audioEs = null;
            }
            mAudioRecordRunnable = null;
            clearAudioCacheFrame();
        }finally {
            mAudioLock.unlock();
        }
        stopRecord();
    }

    private void clearAudioCacheFrame(){
        if(mAudioFrameCache != null){
            mAudioFrameCache.clear();
            mAudioFrameCache = null;
        }
    }

    /**
     * Each queued address is released through freeVideoDataAddr before the queue is cleared, and
     * the null queue then makes later callbacks skip queueing.
     */
    private void clearVideoCacheFrame(){
        mVideoCacheLock.lock();
        try{
            if(mVideoFrameAddrCache != null){
                for(int addr:mVideoFrameAddrCache){
                    freeVideoDataAddr(addr);
                }
                mVideoFrameAddrCache.clear();
                mVideoFrameAddrCache = null;
            }
        }finally{
            mVideoCacheLock.unlock();
        }
    }

    private RecordVideoRunnable mVideoRecordRunnable = null;
    private RecordAudioRunnable mAudioRecordRunnable = null;

    /**
     * 设置是否录制的状态
     */
    public void setIsRunning(boolean isRunning){
        mIsRunning = isRunning;
    }

    /**
     * 判断录制器是否在运行
     */
    public boolean isRunning(){
        return  mIsRunning;
    }

    @Override
    public void onRecordFrameCallback(int width, int height, byte[] buf) {

    }

    @Override
    public void onRecordFrameCallback(long dataAddr) {
        // The frame is counted before the running check, so totalCount also includes frames that
        // arrive while the recorder is stopped.
        totalCount++;
        if (isRunning() == false) return;
        // The lock keeps stop() from setting the queue to null between the null check and the
        // offer.
        mVideoCacheLock.lock();
        try {
            if (mVideoFrameAddrCache != null) {
                try {
                    // offer does not block, so the callback thread never waits for space. A frame
                    // that is not queued is released here.
                    if (mVideoFrameAddrCache.offer((int) dataAddr) == false) {
                        freeVideoDataAddr((int) dataAddr);//缓存已满，释放该帧
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            mVideoCacheLock.unlock();
        }
    }

    @Override
    public int onRecordAudioFrameCallback(byte[] frame) {
        // Returns -1 for a null frame and 1 otherwise, including when the recorder is not running
        // or the full queue drops the frame.
        if (frame == null) return -1;
        if (isRunning() == false) return 1;
        if (mAudioFrameCache != null) {
            try {
                // A false result from offer is ignored, so a frame that does not fit is simply
                // discarded.
                mAudioFrameCache.offer(frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * 计算丢失的帧数.
     */
    private int calLostFrameCount() {
        // Counts the frames expected from elapsed time. With firstFrameTime two seconds back and a
        // 50 ms interval, needTotalFrame is 40; if 37 frames were written the method returns 3,
        // and a negative result makes the padding loops run zero times.
        needTotalFrame = (int) ((System.currentTimeMillis() - firstFrameTime) / (float) mFrameInterval);
        return needTotalFrame - getRecordedFrameCount();
    }


    class RecordVideoRunnable implements Runnable{

        @Override
        public void run() {
            while(isRunning()){
                mVideoLock.lock();
                try{
                    // The 5 ms timeout lets the loop re-check isRunning and still pad frames when
                    // no decoded frame arrives.
                    Integer addr = mVideoFrameAddrCache.poll(5, TimeUnit.MILLISECONDS);
                    if(addr != null){
                        writeVideoDataAddr(2, true, addr);//添加数据
                        count ++;
                        // The worker frees each address right after the native write, so every
                        // frame it takes from the queue is released.
                        freeVideoDataAddr(addr);//释放
                        increaseRecordedFrame();//把已经写入帧的总计数+1

                        //根据视频时间长度自动补帧
                        int requiredFrames = calLostFrameCount();
                        for (int i=0; i < requiredFrames; i++ ) {
                            // Each padding frame waits 2 ms, so filling 3 missing frames holds
                            // mVideoLock for at least 6 ms.
                            Thread.sleep(2);
                            writePreVideoData();
                            count ++;
                            increaseRecordedFrame();
                        }
                    }else{
                        //根据视频时间长度自动补帧
                        int requiredFrames = calLostFrameCount();
                        for ( int i=0; i < requiredFrames; i++ ) {
                            Thread.sleep(2);
                            writePreVideoData();
                            count ++;
                            increaseRecordedFrame();
                        }
                    }

                }catch(Exception e){
                    // Any failure, such as an interrupted sleep or a queue that stop() has set to
                    // null, clears the shared running flag; that also ends the audio loop and
                    // makes the callbacks ignore new frames.
                    setIsRunning(false);
                }finally{
                    mVideoLock.unlock();
                }
            }
        }

    }

    class RecordAudioRunnable implements Runnable{
        @Override
        public void run() {
            while(isRunning()){
                mAudioLock.lock();
                try{
                    byte[] audioData = mAudioFrameCache.poll(5, TimeUnit.MILLISECONDS);
                    if(audioData != null){
                        writeAudioData(audioData);
                    }
                }catch(Exception e){
                    setIsRunning(false);
                }finally{
                    mAudioLock.unlock();
                }
            }
        }

    }

    /**
     * 对当前实际已经录制的帧计数+1
     */
    private void increaseRecordedFrame() {
        recordedFrameCount ++;
    }

    /**
     * 获取已经录制成功的视频帧计数.
     */
    private int getRecordedFrameCount() {
        return recordedFrameCount;
    }
}
