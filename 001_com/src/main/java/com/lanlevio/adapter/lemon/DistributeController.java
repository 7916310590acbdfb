/*
 * Buffers AvData frames in a bounded blocking queue and hands them one at a time to a
 * DistributeCallback on a worker thread. Producers call pushData, which queues a frame, switches
 * to drop mode when the queue is full, or leaves drop mode on a key frame. The run loop can wait
 * for a minimum fill, parks while paused, paces frames by one of three rules, then delivers them.
 * start and stop manage the executor and the running flag; pause and resumeDistribute park and
 * wake the worker through lock.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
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

    public static final String TAG = "DistributeController";

    /**
     * Static, so one counter serves all controllers: threads are named DistributeController#0, #1
     * and so on across instances.
     */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        public AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "DistributeController#" + counter.getAndIncrement());
        }
    };

    public volatile boolean running;
    /**
     * Created by the first pushData call, with capacity equal to maxCacheSize at that moment.
     */
    public BlockingQueue<AvData> cacheQueue;
    public DistributeCallback distributeCallback;
    public String uniqueId;
    public int channel;
    public ExecutorService executor;
    public boolean slowMode = false;
    public boolean cacheLimited = false;
    public int minCacheSize = 0;
    public int maxCacheSize = 400;
    /**
     * lastTimestamp and lastWallClock anchor frame pacing; a lastWallClock of 0 means no anchor,
     * so the next frame goes out without waiting and sets a new anchor.
     */
    public long lastTimestamp = 0;
    public long lastWallClock = 0;
    public Object lock = new Object();
    public boolean dropping = false;
    public boolean cacheDisabled = false;
    public com.velravik.video.controller.FrameRateCalculateHelper rateTracker;

    public OnRecordCmdCallback recordCmdCallback;
    public final Category category;

    /**
     * Registry entry keyed by uniqueId; a value above 1 together with SDCARD_VIDEO selects the
     * fixed-rate path in run.
     */
    public final NamedSingletonRegistry bitrateMonitor;

    public volatile boolean paused = false;

    public boolean firstData = true;
    /**
     * While true in cache-limited mode, run holds back until the queue reaches minCacheSize; start
     * sets it, and run sets it again whenever the queue drains empty.
     */
    public boolean waitingForCache = false;

    public long lastSendTime = 0;
    public long frameCounter = 0;

    public DistributeController(String uniqueId, int channel, Category category) {
        this.uniqueId = uniqueId;
        this.channel = channel;
        this.category = category;
        rateTracker = new com.velravik.video.controller.FrameRateCalculateHelper(channel, 50, 15);
        bitrateMonitor = NamedSingletonRegistry.getInstance(this.uniqueId);
    }

    /**
     * Changes the frame in place, mapping the alternate H.265 data code to DataCode.H265, and
     * returns the same object.
     */
    public AvData normalizeCodec(AvData source) {
        if (source.getData_code() == DataCode.H265_HISILICON) source.setData_code(DataCode.H265);
        return source;
    }

    /**
     * Reads byte 4, the NAL header after a four-byte start code, so the data must hold at least
     * five bytes. For H.264, any NAL type other than 1 sets the key flag: 0x65 & 31 = 5 does. For
     * H.265 only type 32 does: (0x40 & 126) >> 1 = 32. An existing key flag is never cleared.
     */
    public AvData markKeyFrame(AvData source) {
        if (source.getData_code() == DataCode.H264) {
            if ((source.getData()[4] & 31) != 1) {
                source.setKey_frame(1);
            }
        } else if (source.getData_code() == DataCode.H265) {
            if (source.getKey_frame() == 1) return source;
            if (((source.getData()[4] & 126) >> 1) == 32) {
                source.setKey_frame(1);
            }
        }
        return source;
    }

    public int getFrameRate() {
        return rateTracker != null ? rateTracker.getFrameRate() : 15;
    }

    /**
     * paused is cleared before notifyAll, so the woken worker leaves its wait loop; the anchors
     * are reset so time spent paused does not delay the next frame.
     */
    public void resumeDistribute() {
        this.paused = false;
        this.lastTimestamp = 0;
        this.lastWallClock = 0;
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public void pushData(AvData data) {
        if (cacheQueue == null) {
            cacheQueue = new ArrayBlockingQueue<>(maxCacheSize);
        }

        try {
            if (firstData) {
                firstData = false;
            }
            // A null frame is dropped, but only after the queue has been created.
            if (data == null) {
                return;
            }

            // Bypass for a disabled cache or speeds above 1: put waits for room when the queue is
            // full instead of switching to drop mode.
            if (cacheDisabled || data.getSpeedValue() > 1) {
                cacheQueue.put(data);
                rateTracker.offer(data.getTime_stamp());
                return;
            }

            // A full queue, for example 400 of 400 by default, discards this frame and switches to
            // drop mode.
            if (cacheQueue.size() == maxCacheSize) {
                Log.e(TAG, "##### mCacheQueue size == maxSize and into drop mode");
                Log.e(TAG, "videoCacheSize is full, size = " + cacheQueue.size() + "; into drop mode");
                setDropping(true);
                return;
            }

            // While dropping, only a key frame into a nearly empty queue ends the drop mode
            if (isDropping()) {
                markKeyFrame(data);
                // Nearly empty means fewer than two frames queued; every frame not accepted here
                // is discarded, though markKeyFrame may already have set its key flag.
                if (data.getKey_frame() == 1 && cacheQueue.size() < 2) {
                    cacheQueue.put(data);
                    setDropping(false);
                    rateTracker.offer(data.getTime_stamp());
                }
                return;
            }

            cacheQueue.put(data);
            rateTracker.offer(data.getTime_stamp());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops until running is cleared, then empties the queue and the rate tracker.
     */
    @Override
    public void run() {
        while (isRunning()) {
            if (cacheQueue != null) {
                if (isCacheLimited()) {
                    // Example with minCacheSize 10: while waiting, 3 queued frames keep the loop
                    // re-checking; at 10 the wait ends and frames flow until the queue is empty
                    // again.
                    if (cacheQueue.size() < minCacheSize && waitingForCache) {
                        continue;
                    }
                    if (cacheQueue.size() >= minCacheSize) {
                        waitingForCache = false;
                    }
                }

                synchronized (lock) {
                    while (paused) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // The 300 ms timeout returns control to the loop, so a stop or pause is
                    // noticed even when no data arrives.
                    AvData data = cacheQueue.poll(300, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        normalizeCodec(data);

                        if (isSdcardFastPath()) {
                            // Pace frames to at least 50 ms apart
                            if (lastWallClock == 0) {
                                lastTimestamp = data.getTime_stamp();
                                lastWallClock = System.currentTimeMillis();
                            } else {
                                long wallDelta = System.currentTimeMillis() - lastWallClock;
                                if (data.getTime_stamp() >= lastTimestamp) {
                                    int frameRateLimit = 1000 / 20;
                                    // Example: a frame 30 ms after the previous send sleeps 20 ms
                                    // to keep the 50 ms spacing; a timestamp that goes backwards
                                    // skips the sleep but still resets the anchor.
                                    if (wallDelta < frameRateLimit) {
                                        long waitTime = frameRateLimit - wallDelta;
                                        SystemClock.sleep(waitTime >= 0 ? waitTime : 0);
                                    }
                                }
                                lastTimestamp = data.getTime_stamp();
                                lastWallClock = System.currentTimeMillis();
                                frameCounter++;
                            }
                        } else {
                            // Outside slow mode and the fixed-rate path, frames are delivered with
                            // no pacing at all.
                            if (isSlowMode()) {
                                if (data.getSpeedValue() == 1) {
                                    if (lastWallClock == 0) {
                                        lastTimestamp = data.getTime_stamp();
                                        lastWallClock = System.currentTimeMillis();
                                    } else {
                                        long wallDelta = System.currentTimeMillis() - lastWallClock;
                                        if (data.getTime_stamp() >= lastTimestamp) {
                                            long interval = data.getTime_stamp() - lastTimestamp;
                                            // Sleeps for the part of the timestamp gap that
                                            // elapsed time has not covered: timestamps 1000 then
                                            // 1040 with 15 ms elapsed give 25 ms, or 24 ms on an
                                            // even frameCounter. Gaps over 2000 ms are not slept.
                                            if (wallDelta < interval && interval <= 2000) {
                                                long waitTime = interval - wallDelta;
                                                // Sleep one millisecond less on every other frame
                                                if (frameCounter % 2 == 0) waitTime--;
                                                SystemClock.sleep(waitTime >= 0 ? waitTime : 0);
                                            }
                                        }
                                        lastTimestamp = data.getTime_stamp();
                                        lastWallClock = System.currentTimeMillis();
                                        frameCounter++;
                                    }
                                } else {
                                    // At other speeds the frame carries its own delay; -1 means
                                    // none, and any other negative value sleeps 0.
                                    if (data.getFrameGap() != -1) {
                                        SystemClock.sleep(data.getFrameGap() >= 0 ? data.getFrameGap() : 0);
                                    }
                                }
                            }
                        }

                        // Read once into a local, so a concurrent stop that clears the field
                        // cannot cause a null call between the check and the use.
                        DistributeCallback callback = this.distributeCallback;
                        if (callback != null) {
                            callback.onDistributeAvData(this.uniqueId, data);
                            lastSendTime = System.currentTimeMillis();
                        }
                    }

                    if (isCacheLimited() && cacheQueue.size() <= 0) {
                        waitingForCache = true;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (cacheQueue != null) {
            cacheQueue.clear();
        }
        if (rateTracker != null) {
            rateTracker.clear();
        }
    }

    /**
     * waitingForCache is set even if already running. A new executor is made only when none exists
     * or the old one was shut down, and running is set before execute so the new loop does not
     * exit at once.
     */
    public void start() {
        waitingForCache = true;
        if (!isRunning()) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(1, THREAD_FACTORY);
            }
            setRunning(true);
            executor.execute(this);
        }
    }

    /**
     * resumeDistribute runs first so a paused worker wakes. shutdown does not interrupt the
     * worker, so it may finish a poll of up to 300 ms before it sees running false. The callback
     * is released and the queue cleared even when not running.
     */
    public void stop() {
        if (isRunning()) {
            resumeDistribute();
            setRunning(false);
            if (executor != null) {
                executor.shutdown();
            }
        }
        if (this.distributeCallback != null) {
            this.distributeCallback.release();
        }
        this.distributeCallback = null;
        if (cacheQueue != null) {
            cacheQueue.clear();
        }
        if (rateTracker != null) {
            rateTracker.clear();
        }
    }

    public int getMinCacheSize() {
        return this.minCacheSize;
    }

    public OnRecordCmdCallback getRecordCmdCallback() {
        return this.recordCmdCallback;
    }

    public boolean isDropping() {
        return this.dropping;
    }

    public boolean isSlowMode() {
        return this.slowMode;
    }

    public boolean isRunning() {
        return this.running;
    }

    public final boolean isSdcardFastPath() {
        return (Category.SDCARD_VIDEO == category &&
                bitrateMonitor.getValue() > 1);
    }

    public boolean isCacheLimited() {
        return cacheLimited;
    }

    /**
     * The worker parks at its next pass, before polling; pushData keeps queueing meanwhile.
     */
    public void pause() {
        paused = true;
    }

    public void setMinCacheSize(int size) {
        this.minCacheSize = size;
    }

    public void setDistributeCallback(DistributeCallback callback) {
        this.distributeCallback = callback;
    }

    public void setDropping(boolean value) {
        this.dropping = value;
    }

    public void setRunning(boolean value) {
        this.running = value;
    }

    public void setSlowMode(boolean value) {
        this.slowMode = value;
    }

    /**
     * Changes the drop threshold only; an existing queue keeps the capacity it was created with.
     */
    public void setMaxCacheSize(int size) {
        maxCacheSize = size;
    }

    public void setCacheDisabled(boolean disabled) {
        this.cacheDisabled = disabled;
    }

    public void setRecordCmdCallback(OnRecordCmdCallback callback) {
        this.recordCmdCallback = callback;
    }

    public void setCacheLimited(boolean limit) {
        this.cacheLimited = limit;
    }
}
