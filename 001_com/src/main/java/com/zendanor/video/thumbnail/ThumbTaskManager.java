/*
 * Runs thumbnail tasks on a small shared thread pool and tracks which task ids are in progress.
 * Push-message proxies are turned into one of four versioned alarm-thumbnail tasks before being
 * submitted. VideoThumbTask instances are submitted as given and can be withdrawn while still
 * queued. checkIsExecuting, markExecuting and markEnd form an id registry that callers update
 * around their own work. release shuts this instance's pool down for good and closes the shared
 * BitmapLoader.
 */
package com.zendanor.video.thumbnail;

import com.belvilix.main.thumbnail.ThumbTask;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.task.glide.VideoThumbTask;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer1;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer2;
import com.velravik.video.thumbnail.alarm.GetAlarmThumbTaskVer3;
import com.belvilix.main.thumbnail.alarm.GetAlarmThumbTaskVer4;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbTaskManager {


    private static final String TAG = "ThumbTaskManager";
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final long KEEP_ALIVE_SECONDS = 10;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static volatile ThumbTaskManager thumbTaskManager;
    private boolean hasInit;



    /**
     * A copy-on-write list lets several threads check ids without locking.
     */
    private CopyOnWriteArrayList<String> executingIdList = new CopyOnWriteArrayList<>();

    // 线程工厂
    private ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named ThumbTaskThread#0, #1 and so on, counting up across the pool's
            // lifetime.
            return new Thread(r, "ThumbTaskThread#" + mCount.getAndIncrement());
        }
    };

    // 任务队列
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(30);

    // 任务线程池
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
        if (!hasInit) {
            hasInit = true;
        }
    }

    /**
     * Returns null for any version other than Ver1 to Ver4, which put then logs as refused. Each
     * task gets the application context, the proxy's id and priority, and its version's own
     * parameter object.
     */
    private ThumbTask getThumbTaskFromPushMsg(ThumbTaskProxy proxy) {
        if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            return new GetAlarmThumbTaskVer1(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer1Param());
        } else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver2) {
            return new GetAlarmThumbTaskVer2(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer2Param());
        } else if (proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            return new GetAlarmThumbTaskVer3(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer3Param());
        } else if(proxy.getVer() == ThumbTaskProxy.ThumbTaskVer.Ver4){
            return new GetAlarmThumbTaskVer4(BaseApplication.mContext, proxy.getTaskId(), proxy.getTaskPriority(), proxy.getVer4Param());
        }
        return null;
    }

    public boolean checkIsExecuting(String id) {
        // Null ids are never reported as executing, and markExecuting never stores them.
        if(id == null){
            return false;
        }
        return executingIdList.contains(id);
    }

    public void markExecuting(String id) {
        if(id != null){
            // Ids are added even when already present, and markEnd removes only one occurrence, so
            // each markExecuting needs its own markEnd.
            executingIdList.add(id);
        }
    }

    public void markEnd(String id) {
        if(id != null){
            executingIdList.remove(id);
        }
    }


    public void put(ThumbTaskProxy thumbTaskProxy) {
        ThumbTask task = getThumbTaskFromPushMsg(thumbTaskProxy);
        try{
            // The queue check relies on the task's equals and only sees tasks still waiting, not
            // ones already running.
            if(task != null && workThreadPool != null && !workQueue.contains(task)){
                // With 3 core threads, a 30-slot queue and a 5-thread cap, and no task finishing:
                // tasks 1 to 3 start core threads and 4 to 33 wait in the queue. Tasks 34 and 35
                // start extra threads. The 36th makes DiscardOldestPolicy drop the oldest queued
                // task and queue the new one.
                workThreadPool.execute(task);
            } else {
                LogUtil.d(TAG, "put refused: null or already in queue");
            }
        } catch (RejectedExecutionException e){
            LogUtil.e(TAG, "线程池拒绝执行：" + task.getId());
        }

    }

    
    public void put(VideoThumbTask task) {
        try{
            // Uses the same queued-duplicate check as the proxy overload, but a rejection is
            // passed to the task's reject method instead of being logged.
            if(workThreadPool != null && !workThreadPool.getQueue().contains(task)){
                workThreadPool.execute(task);
            }
        } catch (RejectedExecutionException e){
            task.reject(e);
        }

    }
    
    public void removeTask(VideoThumbTask task) {
        if (workThreadPool != null) {
            // ThreadPoolExecutor.remove only takes the task out of the queue, so a task already
            // running is left alone. Once the pool has been released, this does nothing.
            workThreadPool.remove(task);
        }
    }

    public void release() {
        if (workThreadPool != null) {
            // shutdownNow interrupts running tasks and discards queued ones. Nulling the field
            // turns every later put and removeTask into a no-op, since nothing here recreates the
            // pool.
            workThreadPool.shutdownNow();
            workThreadPool = null;
        }
        // Closes the shared BitmapLoader singleton, which empties its memory cache for every
        // caller of getInstance, not only thumbnail tasks.
        BitmapLoader.getInstance(BaseApplication.mContext).close();
        hasInit = false;
    }

}
