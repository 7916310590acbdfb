/*
 * Buffers incoming AvData frames in a bounded queue and hands them, one at a time, to a
 * DistributeCallback on a single worker thread. Producers call sendVideoData, which discards
 * frames while the queue is saturated until a key frame lets it recover. start runs run on the
 * executor. The worker optionally waits for a fill threshold, blocks while paused, corrects the
 * codec and key-frame flags, paces output by timestamps and forwards each frame. Frame timestamps
 * also feed the rate window behind getVideoFps, and stop tears down the worker, callback, queue
 * and window together.
 */
package com.velravik.video.controller;

import android.os.SystemClock;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnRecordCmdCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备视频数据分发器
 **/
public class DistributeController implements Runnable {

    private static final String TAG = DistributeController.class.getSimpleName();
    private String mDeviceId;


    private ExecutorService mExecutor;

    /*线程工厂*/
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        // Static counter shared by every controller, so worker threads are named TAG#0, TAG#1 and
        // so on across instances.
        private AtomicInteger mThreadCount = new AtomicInteger(0);


        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    private volatile boolean mIsRunning;
    /**
     * 帧数据缓冲队列
     */
    private BlockingQueue<AvData> mCacheQueue;

    /**
     * 是否按帧时间戳限速分发
     */
    private boolean mLimitSpeed = false;

    /**
     * 视频数据回调接口
     */
    private DistributeCallback mCallback;

    /**
     * 命令异步回调接口
     */
    private OnRecordCmdCallback mOnRecordCmdCallback;

    /**
     * 是否开启缓冲播放模式
     */
    private boolean mUseBufferCache = false;

    /**
     * 缓冲帧数, 默认不开启缓存模式
     */
    private int mCacheFrameSize = 0;

    /**
     * 记录前一帧的时间戳
     */
    private long preFrameTimeStamp = 0;

    /**
     * 记录本地系统时间
     */
    private long preSystemTimeStamp = 0;


    /*缓存的队列大小*/
    private int mMaxSize = 20;

    /**
     * Monitor the worker waits on while mIsPausing is true; resume notifies it.
     */
    private Object mPauseLock = new Object();

    /**
     * 是否处于丢帧模式
     */
    private boolean mDropMode = false;

    /**
     * 从出图开始， 就不丢帧
     */
    private boolean mNeverNotDrop = false;


    public DistributeController(String deviceId, int channel) {
        mDeviceId = deviceId;
        mChannel = channel;
        // The rate window keeps the 50 newest timestamps; with too few or implausible samples the
        // rate falls back to DEFAULT_FRAME_RATE.
        mFrameRateCalculateHelper = new FrameRateCalculateHelper(mChannel, 50, FrameRateCalculateHelper.DEFAULT_FRAME_RATE);
    }


    private volatile boolean mIsPausing = false;

    /*暂停，停止播放，需要继续播放，调用resume*/
    public void pause() {
        // Takes effect when the worker next reaches the pause check in run, so a frame already
        // taken from the queue is still delivered.
        mIsPausing = true;
    }

    public void resume() {
        mIsPausing = false;
        // Clearing the pacing base makes pacing restart from the first frame delivered after
        // resuming.
        preFrameTimeStamp = 0;
        preSystemTimeStamp = 0;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    public void setNeverNotDrop(boolean neverNotDrop) {
        mNeverNotDrop = neverNotDrop;
    }

    public void setDistributeCallback(DistributeCallback callback) {
        mCallback = callback;
    }

    public void setOnRecordCmdCallback(OnRecordCmdCallback callback) {
        mOnRecordCmdCallback = callback;
    }

    public OnRecordCmdCallback getOnRecordCmdCallback() {
        return mOnRecordCmdCallback;
    }

    public void setIslimitSpeed(boolean limitSpeed) {
        this.mLimitSpeed = limitSpeed;
    }

    public boolean isLimitSpeed() {
        return mLimitSpeed;
    }

    public boolean isDropMode() {
        return mDropMode;
    }

    public void setDropMode(boolean mDropMode) {
        this.mDropMode = mDropMode;
    }

    public void setUseBufferCache(boolean mUseBufferCache) {
        this.mUseBufferCache = mUseBufferCache;
    }

    public boolean isUseBufferCache() {
        return mUseBufferCache;
    }

    public void setCacheFrameSize(int mCacheFrameSize) {
        this.mCacheFrameSize = mCacheFrameSize;
    }

    public int getCacheFrameSize() {
        return mCacheFrameSize;
    }


    /**
     * Queue capacity is fixed when sendVideoData first creates the queue, so a new size must be
     * set before the first frame; afterwards this only changes the fullness test.
     */
    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }


    private boolean mIsFirst = true;

    /**
     * 将平台下发的视频数据交由DistributeController分发
     *
     * @param frame 视频帧数据
     */
    public void sendVideoData(AvData frame) {
        if (mCacheQueue == null) {
            mCacheQueue = new ArrayBlockingQueue<>(mMaxSize);
        }

        try {
            if (mIsFirst) {
                mIsFirst = false;
            }
            if (frame == null)
                return;
            if (!mNeverNotDrop) {
                // Frames with speed above 1 bypass dropping; put blocks the caller while the queue
                // is full until the worker frees a slot.
                if (frame.getSpeedValue() > 1) {
                    mCacheQueue.put(frame);
                    mFrameRateCalculateHelper.offer(frame.getTime_stamp());
                } else {
                    //正常情况
                    if (mCacheQueue.size() == mMaxSize) {
                        setDropMode(true);
                    } else if (isDropMode()) {
                        adjustKeyFrame(frame);
                        if (frame.getKey_frame() == 1 && mCacheQueue
                                .size() < 2) //新关键帧来了，并且缓存队列小于2（为了渲染延话不能把队列加的满满的）
                        {
                            mCacheQueue.put(frame);
                            setDropMode(false);//恢复正常模式
                            mFrameRateCalculateHelper.offer(frame.getTime_stamp());
                        }
                    } else {
                        mCacheQueue.put(frame);
                        mFrameRateCalculateHelper.offer(frame.getTime_stamp());
                    }
                }
            } else {
                // With mNeverNotDrop set, every frame is queued and the caller blocks whenever the
                // queue is full.
                mCacheQueue.put(frame);
                mFrameRateCalculateHelper.offer(frame.getTime_stamp());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int getVideoFps() {
        if (mFrameRateCalculateHelper != null) {
            return mFrameRateCalculateHelper.getFrameRate();
        } else {
            return FrameRateCalculateHelper.DEFAULT_FRAME_RATE;
        }
    }

    private boolean mIsCaching = false;

    public void start() {
        // Re-arms the fill threshold, even when the worker is already running, so buffered mode
        // waits for mCacheFrameSize frames again.
        mIsCaching = true;
        if (!isRunning()) {
            // A shut-down executor accepts no tasks, so a new single-thread pool is made after a
            // previous stop.
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newFixedThreadPool(1, THREADFACTORY);
            }
            setIsRunning(true);
            mExecutor.execute(this);
        }
    }

    public void stop() {
        if (isRunning()) {
            // Resuming wakes a paused worker so it sees the cleared running flag; shutdownNow also
            // interrupts a pending poll so the loop ends promptly.
            resume();
            setIsRunning(false);

            if (mExecutor != null) {
                mExecutor.shutdownNow();
            }
        }
        // The callback is released and dropped even if the worker was not running, so after a
        // later start nothing is delivered until setDistributeCallback is called again.
        if (mCallback != null) {
            mCallback.release();
        }

        mCallback = null;

        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }

        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }

    /**
     * 码流信息不可靠， 相互校准
     */
    public AvData adjustDataCode(AvData frame) {
        if (frame.getData_code() == DataCode.H265_HISILICON) { //修正设备端数据码不准的问题
            frame.setData_code(DataCode.H265);
        }
        return frame;
    }

    public AvData adjustKeyFrame(AvData frame) {
        // Reads byte 4 as the NAL header after a four-byte start code, so data must hold at least
        // five bytes. The H.264 type is the low five bits: 0x65 gives 5 and is marked key, 0x41
        // gives 1 and keeps its flag. The flag is only ever set, never cleared.
        if (frame.getData_code() == DataCode.H264) {//264:I=5,P=1 //设备可能会出现Iframe不准确，所以都重新计算
            if ((frame.getData()[4] & 0x1f) != 1) {
                frame.setKey_frame(1);  //IP帧不准确，会导致最终回调出去的IP帧数不准确
            }
        } else if (frame.getData_code() == DataCode.H265) { //265:I=32,p=1
            if (frame.getKey_frame() == 1) {
                return frame;
            }

            // The H.265 type is bits 1 to 6 of the header byte: 0x40 gives (0x40 & 0x7e) >> 1 =
            // 32, which marks the frame key.
            if (((frame.getData()[4] & 0x7e) >> 1) == 32) {
                frame.setKey_frame(1);  //IP帧不准确，会导致最终回调出去的IP帧数不准确
            }
        }
        return frame;
    }

    private long mPreDistributeTime = 0;

    @Override
    public void run() {
        AvData frame;
        while (isRunning()) {
            if (mCacheQueue == null) {
                continue;
            }
            //缓冲挡位控制
            if (isUseBufferCache()) {
                //缓冲阈值没到达前一直等待
                if (!(mCacheQueue.size() >= getCacheFrameSize() || !mIsCaching)) {
                    continue;
                }
                if (mCacheQueue.size() >= getCacheFrameSize()) {
                    mIsCaching = false;
                }
            }

            synchronized (mPauseLock) {
                while (mIsPausing) {
                    try {
                        mPauseLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // The 300 ms timeout lets the loop re-check mIsRunning when no frames arrive.
                frame = mCacheQueue.poll(300, TimeUnit.MILLISECONDS);
                if (frame == null) {
                    // 队列已空，重新进入缓冲
                    if (isUseBufferCache() && mCacheQueue.size() <= 0) {
                        mIsCaching = true;
                    }
                    continue;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }

            adjustDataCode(frame);

            if (isLimitSpeed()) {
                // Speed-1 frames sleep for the part of the timestamp gap that wall time has not
                // yet covered. Example: stamps 1000 then 1040 with 10 ms elapsed sleep 29 ms on
                // even counts, 30 on odd ones. The first frame only sets the base; backward stamps
                // or gaps over 2000 ms skip the sleep and just move it.
                if (frame.getSpeedValue() == 1) {
                    if (preSystemTimeStamp == 0) {
                        preFrameTimeStamp = frame.getTime_stamp();
                        preSystemTimeStamp = System.currentTimeMillis();
                    } else {
                        long curSystemTimeStamp = System.currentTimeMillis();
                        long sleepTime = 0;
                        if (frame.getTime_stamp() >= preFrameTimeStamp) {
                            long frameGap = frame.getTime_stamp() - preFrameTimeStamp;
                            long timeSystemGap = (curSystemTimeStamp - preSystemTimeStamp);
                            if (timeSystemGap < frameGap && frameGap <= 2000) {
                                if (sleepControlCount % 2 == 0) {
                                    sleepTime = frameGap - timeSystemGap - 1;
                                } else {
                                    sleepTime = frameGap - timeSystemGap - 0;
                                }
                                if (sleepTime < 0) {
                                    sleepTime = 0;
                                }
                                SystemClock.sleep(sleepTime);
                            }
                        }
                        preFrameTimeStamp = frame.getTime_stamp();
                        preSystemTimeStamp = System.currentTimeMillis();
                        sleepControlCount++;
                    }
                } else {
                    // Other speeds sleep for the frame's own gap; -1 or any negative gap delivers
                    // without sleeping.
                    if (frame.getFrameGap() == -1) {
                    } else {
                        long sleepTime = frame.getFrameGap();
                        if (sleepTime < 0) {
                            sleepTime = 0;
                        }
                        SystemClock.sleep(sleepTime);
                    }
                }
            }

            // Copied to a local so a stop that nulls mCallback between the check and the call
            // cannot cause a NullPointerException.
            DistributeCallback callback = mCallback;
            if (callback != null) {
                callback.onDistributeAvData(mDeviceId, frame);
                mPreDistributeTime = System.currentTimeMillis();
            }

            //播放结束动作
            if (isUseBufferCache()) {
                // Once the queue is empty, buffering is re-armed so playback waits for the
                // threshold again.
                if (mCacheQueue.size() <= 0) {
                    mIsCaching = true;
                }
            }
        }
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }

        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }

    /**
     * Its parity alternates the pacing sleep between the gap minus 1 ms and the full gap.
     */
    private long sleepControlCount = 0;

    private FrameRateCalculateHelper mFrameRateCalculateHelper;

    @Override
    public String toString() {
        return "DistributeController{" +
                "mIsRunning=" + mIsRunning +
                '}';
    }

    private int mChannel;
}
