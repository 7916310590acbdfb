/*
 * Buffers AvData frames from a producer in a bounded FIFO queue and hands them one at a time to a
 * DistributeCallback on a single worker thread. sendVideoData fills the queue, dropping frames
 * once it fills up until a key frame arrives with little backlog. run drains it: it can wait for a
 * pre-fill count, blocks while paused, and paces output either to a 50 ms floor for SD-card
 * fast-forward or to the frames' own timestamps. start launches the worker, and stop ends it,
 * releases the callback and empties the queue; resume also resets the pacing reference shared with
 * run.
 */
package com.velravik.video.controller;

import android.os.SystemClock;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.constant.Category;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DistributeController implements Runnable {

    private final static String TAG = "DistributeController";

    /**
     * Created lazily by the first sendVideoData call with the mMaxSize current at that moment, so
     * a later setMaxSize does not resize an existing queue.
     */
    private BlockingQueue<AvData> mCacheQueue;
    private DistributeCallback mCallback;

    private ExecutorService mExecutor;
    private volatile boolean mIsRunning;

    private boolean mLimitSpeed = false;
    private boolean mUseBufferCache = false; // 是否等待缓存好播放
    private int mCacheFrameSize = 0;
    //数据缓冲队列的大小
    private int mMaxSize = 20;
    /**
     * Pacing reference pair: the previous frame's timestamp and the wall-clock time it was
     * dispatched; a preSystemTimeStamp of 0 means no reference yet, so the next frame only records
     * one.
     */
    private long preFrameTimeStamp = 0;
    private long preSystemTimeStamp = 0;
    //线程锁
    private Object mPauseLock = new Object();
    //是否丢帧
    private boolean mDropMode;
    /**
     * When true, every frame goes through a blocking put and none are dropped, whatever the queue
     * size.
     */
    private boolean mNeverNotDrop = false;
    //是否暂停分发数据
    private volatile boolean mIsPausing = false;
    //是否是首次播放
    private boolean mIsFirst = true;
    //是否刚开始缓冲
    private boolean mIsCaching = false;
    //上次分发数据的系统时间
    private long mPreDistributeTime = 0;

    private String mDeviceId;
    private int mChannel;

    private OnRecordCmdCallback mOnRecordCmdCallback;

    //用来计算帧率
    private FrameRateCalculateHelper mFrameRateCalculateHelper;

    /**
     * Incremented after each paced frame; its parity decides whether limit-speed pacing trims 1 ms
     * from the sleep.
     */
    private long sleepControlCount = 0;


    // for sd-card
    private final Category mCategory;
    /**
     * Looked up per device id; its current fast-forward scale decides whether SD-card pacing
     * applies.
     */
    private final SdFastForwardHackHelper ffHack;

    public DistributeController(String deviceId, int channel, Category category) {
        mDeviceId = deviceId;
        mChannel = channel;
        mCategory = category;
        mFrameRateCalculateHelper = new FrameRateCalculateHelper(channel, 50,15);
        ffHack = SdFastForwardHackHelper.getInstanceForDeviceId(mDeviceId);
    }

    /**
     * 暂停
     */
    public void pause() {
        mIsPausing = true;
    }

    /**
     * 复原
     */
    public void resume() {
        mIsPausing = false;
        // Clearing the reference makes the first frame after a pause start a fresh pacing interval
        // instead of sleeping to cover the paused time.
        preFrameTimeStamp = 0;
        preSystemTimeStamp = 0;
        // 一旦notify就会把该控制器
        // 中wait的线程释放掉
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    /**
     * 设备不丢帧
     *
     * @param isNeverNotDrop
     */
    public void setNeverNotDrop(boolean isNeverNotDrop) {
        mNeverNotDrop = isNeverNotDrop;
    }

    public void setDistributeCallback(DistributeCallback callback) {
        mCallback = callback;
    }

    public void setOnRecordCmdCallback(OnRecordCmdCallback onRecordCmdCallback) {
        mOnRecordCmdCallback = onRecordCmdCallback;
    }

    public OnRecordCmdCallback getOnRecordCmdCallback() {
        return mOnRecordCmdCallback;
    }

    public void setIslimitSpeed(boolean isAutoLimitSpeed) {
        mLimitSpeed = isAutoLimitSpeed;
    }

    public boolean isLimitSpeed() {
        return mLimitSpeed;
    }

    public boolean isDropMode() {
        return mDropMode;
    }

    /**
     * 设置是否进入丢帧模式
     */
    public void setDropMode(boolean dropMode) {
        mDropMode = dropMode;
    }

    /**
     * 是否使用数据缓存功能
     */
    public void setUseBufferCache(boolean useBufferCache) {
        mUseBufferCache = useBufferCache;
    }

    public boolean isUseBufferCache() {
        return mUseBufferCache;
    }

    public void setCacheFrameSize(int cacheFrameSize) {
        mCacheFrameSize = cacheFrameSize;
    }

    public int getCacheFrameSize() {
        return mCacheFrameSize;
    }

    public void setMaxSize(int maxSize) {
        // 设置最大容量
        mMaxSize = maxSize;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    /**
     * 发送视频数据
     */
    public void sendVideoData(AvData data) {
        // The queue exists only after the first call here, so run skips draining until data has
        // been sent at least once.
        if (mCacheQueue == null) {
            // 容量为mMaxSize的先进先出队列,队列满时put会阻塞等待
            mCacheQueue = new ArrayBlockingQueue<AvData>(mMaxSize);
        }
        
        try {
            if(mIsFirst ){
                mIsFirst = false;
            }
            
            if (data == null) {
                return;
            }
            // Frames at speed above 1, or with never-drop set, block the producer when the queue
            // is full rather than being discarded.
            if(mNeverNotDrop || data.getSpeedValue() > 1){
                mCacheQueue.put(data);
                mFrameRateCalculateHelper.offer(data.getTime_stamp());
                return;
            }
            // A full queue discards this frame and switches to drop mode.
            if (mCacheQueue.size() == mMaxSize) {
                setDropMode(true);
            } else {
                if (isDropMode()) {
                    // 因为ipc可能用的是h264,也有可能是h265
                    adjustKeyFrame(data);
                    // In drop mode only a key frame arriving with fewer than 2 queued frames is
                    // kept, and it ends drop mode, so decoding restarts on a decodable frame;
                    // every other frame is discarded.
                    if (data.getKey_frame() == 1 && mCacheQueue.size() < 2) {
                        mCacheQueue.put(data);
                        setDropMode(false);
                        mFrameRateCalculateHelper.offer(data.getTime_stamp());
                    }
                } else {
                    mCacheQueue.put(data);
                    mFrameRateCalculateHelper.offer(data.getTime_stamp());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算帧率
     */
    public int getVideoFps() {
        // The helper is created in the constructor, so the 15 fallback is reached only if the
        // field is otherwise cleared.
        if (mFrameRateCalculateHelper != null) {
            return mFrameRateCalculateHelper.getFrameRate();
        }
        return 15;
    }

    /**
     * 开始分发数据
     */
    public void start() {
        // Set on every call so buffered playback waits for a fresh pre-fill even when the worker
        // is already running.
        mIsCaching = true;
        if (!isRunning()) {
            // A stopped controller has a shut-down executor, so a new single-thread pool is made
            // to allow restarting.
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newFixedThreadPool(1, THREADFACTORY);
            }
            setIsRunning(true);
            mExecutor.execute(this);
        }
    }

    /**
     * 结束分发数据
     */
    public void stop() {
        if (isRunning()) {
            // Waking a paused worker first lets it leave wait, see mIsRunning false and exit the
            // loop; shutdown does not interrupt it, so it may still deliver one more polled frame.
            resume();
            setIsRunning(false);
            if (mExecutor != null) {
                mExecutor.shutdown();
            }
        }
        if(mCallback!=null){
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

    public AvData adjustDataCode(AvData avData) {
        if (avData.getData_code() == DataCode.H265_HISILICON) {
            avData.setData_code(DataCode.H265);
        }
        return avData;
    }

    public AvData adjustKeyFrame(AvData avData) {
        if (avData.getData_code() == DataCode.H264) {
            // Masks the low five bits of byte 4, the NAL header after a 4-byte start code, which
            // H.264 uses as the NAL unit type; e.g. 0x41 gives 1 and is left as is, while 0x65
            // gives 5 and is marked key. Assumes the payload is at least 5 bytes long.
            if ((avData.getData()[4] & 0x1f) == 0x01) {
                //P帧
            } else {
                //IDR帧或者I帧
                avData.setKey_frame(1);
            }
        } else if (avData.getData_code() == DataCode.H265) {
            if (avData.getKey_frame() == 1) {
                return avData;
            }
            // Takes bits 1 to 6 of byte 4; e.g. 0x40 gives (0x40 & 0x7e) >> 1 = 32 and is marked
            // key, while 0x26 gives 19 and is not.
            int nal_ref_idc = (avData.getData()[4] & 0x7e) >> 1;
            if (nal_ref_idc == 32) {
                avData.setKey_frame(1);
            }
        }
        return avData;
    }

    /**
     * The counter is static, so thread names keep counting up across all controllers:
     * DistributeController#0, #1, and so on.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "DistributeController#" + mThreadCount.getAndIncrement());
        }
    };

    @Override
    public void run() {
        while (isRunning()) {
            if (mCacheQueue != null) {
                if(isUseBufferCache()){
                    // While pre-filling, the loop re-checks the size without polling until
                    // cacheFrameSize frames are queued; e.g. with a size of 10 nothing is
                    // delivered until the tenth frame arrives.
                    if(mCacheQueue.size() <getCacheFrameSize() && mIsCaching){
                        continue;
                    }else if(mCacheQueue.size() >= getCacheFrameSize()){
                        mIsCaching = false;
                    }
                }
                
                
                // wait for pausing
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
                    // The 300 ms timeout bounds each wait so a stop is noticed even when no data
                    // arrives.
                    AvData data = mCacheQueue.poll(300, TimeUnit.MILLISECONDS);
                    if (data != null) {

                        // reformat data code 重新格式化DATA_CODE数据
                        adjustDataCode(data);

                        // for SD-Card
                        if (isSdFFMode()) {
                            // 两次分发的系统时间间隔小于50毫秒，则sleep补足
                            if (preSystemTimeStamp == 0){
                                preFrameTimeStamp = data.getTime_stamp();
                                preSystemTimeStamp = System.currentTimeMillis();
                            }else {
                                long currentSystemTimeStamp = System.currentTimeMillis();
                                if (data.getTime_stamp() >= preFrameTimeStamp){
                                    // Enforces at least 50 ms between dispatches when timestamps
                                    // do not go backwards; e.g. 20 ms since the last dispatch
                                    // gives a 30 ms sleep.
                                    if (currentSystemTimeStamp - preSystemTimeStamp < 50){
                                        long sleepTime = 50 - (currentSystemTimeStamp - preSystemTimeStamp);
                                        if (sleepTime < 0){
                                            sleepTime = 0;
                                        }
                                        SystemClock.sleep(sleepTime);
                                    }
                                }
                                preFrameTimeStamp = data.getTime_stamp();
                                preSystemTimeStamp = System.currentTimeMillis();
                                sleepControlCount += 1;
                            }
                        }
                        
                        else if (isLimitSpeed()) {
                            if (data.getSpeedValue() == 1) {
                                if (preSystemTimeStamp == 0) {
                                    preFrameTimeStamp = data.getTime_stamp();
                                    preSystemTimeStamp = System.currentTimeMillis();
                                } else {
                                    long currentSystemTimeStamp = System.currentTimeMillis();
                                    if (data.getTime_stamp() >= preFrameTimeStamp) {
                                        long frameTimeInterval = (data.getTime_stamp() - preFrameTimeStamp);
                                        long systemTimeInterval = currentSystemTimeStamp - preSystemTimeStamp;
                                        // Sleeps so the wall-clock gap matches the timestamp gap,
                                        // only for gaps up to 2000 ms; e.g. timestamps 1000 then
                                        // 1066 with 20 ms elapsed give 46 ms, or 45 on an even
                                        // count.
                                        if (systemTimeInterval < frameTimeInterval && frameTimeInterval <=2000) {
                                            // 双数次少睡1毫秒
                                            long sleepTime = frameTimeInterval - systemTimeInterval - (sleepControlCount % 2 == 0 ? 1 : 0);
                                            if (sleepTime < 0){
                                                sleepTime = 0;
                                            }
                                            SystemClock.sleep(sleepTime);
                                        }
                                    }
                                    preFrameTimeStamp = data.getTime_stamp();
                                    preSystemTimeStamp = System.currentTimeMillis();
                                    //控制sleep单双数的流程
                                    sleepControlCount += 1;
                                }
                            } else {
                                // A gap of -1 means no sleep; any other negative gap is treated as
                                // 0.
                                if (data.getFrameGap() != -1) {
                                    int frameGap =data.getFrameGap()>=0?data.getFrameGap():0;
                                    SystemClock.sleep(frameGap);
                                }
                            }
                        }

                        // Reads the field once into a local so a concurrent stop setting it to
                        // null cannot break the null check and call in between.
                        DistributeCallback callback = mCallback;
                        if (callback != null) {
                            callback.onDistributeAvData(mDeviceId, data);
                            mPreDistributeTime = System.currentTimeMillis();
                        }
                    }
                    // Once the queue is drained, buffered playback goes back to pre-filling before
                    // delivering more.
                    if (isUseBufferCache()&&mCacheQueue.size() <=0){
                        mIsCaching=true;

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // stop之后再清空缓冲队列
        if (mCacheQueue != null) {
            // Runs on the worker after the loop ends, so anything the producer queued during
            // shutdown is also discarded.
            mCacheQueue.clear();
        }
        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }

    private boolean isSdFFMode() {
        // True only for SD-card video on a device whose helper reports a fast-forward scale above
        // 1.
        return Category.SDCARD_VIDEO == mCategory
                && ffHack.getCurrentFastForwardScale() > 1;
    }

}
