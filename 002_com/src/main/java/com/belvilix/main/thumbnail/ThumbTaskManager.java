/*
 * Runs thumbnail tasks on a private bounded thread pool behind a shared instance. put builds one
 * of four task classes from a ThumbTaskProxy according to its version and hands it to the pool.
 * When the threads and the queue are full, the pool's rejection policy drops the oldest queued
 * task. release shuts the pool down, clears the field and closes the shared BitmapLoader; nothing
 * here rebuilds the pool afterwards.
 */
package com.belvilix.main.thumbnail;

import com.garviza.foundation.logger.Log;
import com.zendanor.video.base.context.BaseApplication;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer1;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer2;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer3;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer4;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbTaskManager {
    private static final String TAG = "ThumbTaskManager";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * Threads beyond the three core ones end after 10 idle seconds.
     */
    private static final long KEEP_ALIVE_SECONDS = 10;
    private static volatile ThumbTaskManager thumbTaskManager;

    private boolean hasInit;

    private ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named ThumbTaskThread#0, #1 and so on, numbered across the pool's
            // lifetime.
            return new Thread(r, "ThumbTaskThread#" + mCount.getAndIncrement());
        }
    };

    /**
     * Queue capacity 7 sets the overflow order when no task finishes: tasks 1-3 start core
     * threads, tasks 4-10 wait in the queue, tasks 11-12 start extra threads up to 5, and task 13
     * evicts the oldest queued task and takes its place.
     */
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(7);
    private ThreadPoolExecutor workThreadPool = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            workQueue,
            THREAD_FACTORY,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    private ThumbTaskManager() {
    }

    public static ThumbTaskManager getInstance() {
        if (thumbTaskManager == null) {
            synchronized (ThumbTaskManager.class) {
                if (thumbTaskManager == null) {
                    thumbTaskManager = new ThumbTaskManager();
                }
            }
        }
        return thumbTaskManager;
    }

    public void init() {
        // init only sets the flag; nothing in this class reads hasInit.
        if(!hasInit) {
            hasInit = true;
        }
    }

    /**
     * Returns null when the version matches none of the four.
     */
    private ThumbTask getThumbTaskFromPushMsg(ThumbTaskProxy thumbTaskParam) {
        if (thumbTaskParam.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            return new GetAlarmThumbTaskVer1(BaseApplication.mContext, thumbTaskParam.getTaskId(), thumbTaskParam.getTaskPriority(), thumbTaskParam.getVer1Param());
        } else if (thumbTaskParam.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver2) {
            return new GetAlarmThumbTaskVer2(BaseApplication.mContext, thumbTaskParam.getTaskId(), thumbTaskParam.getTaskPriority(), thumbTaskParam.getVer2Param());
        } else if (thumbTaskParam.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            return new GetAlarmThumbTaskVer3(BaseApplication.mContext, thumbTaskParam.getTaskId(), thumbTaskParam.getTaskPriority(), thumbTaskParam.getVer3Param());
        } else if (thumbTaskParam.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver4) {
            return new GetAlarmThumbTaskVer4(BaseApplication.mContext, thumbTaskParam.getTaskId(), thumbTaskParam.getTaskPriority(), thumbTaskParam.getVer4Param());
        }
        return null;
    }

    public void put(ThumbTaskProxy thumbTaskParam) {
        ThumbTask thumbTask = getThumbTaskFromPushMsg(thumbTaskParam);
        try {
            workThreadPool.execute(thumbTask);
        } catch (RejectedExecutionException e) {
            Log.e(TAG,"线程池拒绝执行：" + thumbTask.getId());
        }
    }

    public void release() {
        if(workThreadPool != null){
            // shutdownNow interrupts running tasks and discards those still queued, so pending
            // thumbnails are lost.
            workThreadPool.shutdownNow();
            workThreadPool = null;
        }
        BitmapLoader.getInstance(BaseApplication.mContext).close();
        hasInit = false;
    }

}
