/*
 * Runs thumbnail tasks and video thumbnail loaders on one shared thread pool that is reached
 * through a lazily created singleton. submit builds a Ver1 or Ver3 task from a ThumbTaskProxy and
 * hands it to the pool. execute and remove handle VideoThumbLoader runnables. A tag list lets
 * callers record and check which items are in progress. stop shuts the pool down and drops it.
 */
package com.garviza.common.task.thumb;

import androidx.annotation.NonNull;

import com.lanlevio.adapter.lemon.BaseThumbTask;
import com.lanlevio.adapter.lemon.VideoThumbLoader;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbTaskManager {
    public static final String LOG_TAG = "ThumbTaskManager";

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    //核心线程数
    public static final int CORE_POOL_SIZE = 3;
    //最大线程数
    public static final int MAX_POOL_SIZE = 5;
    /**
     * Threads above the core size exit after this many idle seconds.
     */
    public static final long KEEP_ALIVE_SECONDS = 10L;


    public boolean started;
    public ThreadPoolExecutor executor;
    public CopyOnWriteArrayList<String> tags = new CopyOnWriteArrayList<>();

    public ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ThumbTaskThread#" + threadCounter.getAndIncrement());
        }
    };

    //线程池的工作队列
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(30);
    public static volatile ThumbTaskManager INSTANCE;

    public ThumbTaskManager() {
        // Up to 3 threads start first, and then tasks queue. A 4th or 5th thread starts only when
        // the 30-slot queue is full, so with 3 busy threads, tasks 4 to 33 wait and task 34 gets a
        // new thread. Past that, the oldest queued task is dropped to make room.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static ThumbTaskManager getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even when
        // several threads call at the same time.
        if (INSTANCE == null) {
            synchronized (ThumbTaskManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThumbTaskManager();
                }
            }
        }
        return INSTANCE;
    }

    public final BaseThumbTask createTask(ThumbTaskProxy proxy) {
        BaseThumbTask task = null;

        // The proxy's device id is passed as the alarm tag and its create time as the add time.
        // Ver2, Ver4 and a null version produce no task.
        if (proxy.getVersion() == ThumbTaskProxy.ThumbTaskVer.Ver1) {
            task = new GetAlarmThumbTaskVer1(BaseApplication.mContext, proxy.getDeviceId(), proxy.getCreateTime(), proxy.getVer1Info());
        } else if (proxy.getVersion() == ThumbTaskProxy.ThumbTaskVer.Ver3) {
            task = new GetAlarmThumbTaskVer3(BaseApplication.mContext, proxy.getDeviceId(), proxy.getCreateTime(), proxy.getVer3Info());
        }

        return task;
    }

    public void start() {
        if (!started) {
            started = true;
        }

    }

    public void submit(ThumbTaskProxy proxy) {
        BaseThumbTask task = createTask(proxy);
        try {
            // The queue check uses BaseThumbTask equality and only sees tasks still waiting, not
            // ones already running.
            if (task == null || workQueue.contains(task)) {
                LogUtil.d(LOG_TAG, "put refused: null or already in queue");
                return;
            }

            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LogUtil.e(LOG_TAG, "线程池拒绝执行：" + task.getAlarmTag());
        }
    }

    public void execute(VideoThumbLoader loader) {
        try {
            // Skips a loader already waiting in the queue; a rejected loader is told through
            // notifyFailed.
            if (!executor.getQueue().contains(loader)) {
                executor.execute(loader);
            }
        } catch (RejectedExecutionException e) {
            loader.notifyFailed(e);
        }
    }


    public void stop() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones. The field is then
            // nulled, and start only sets the flag.
            executor.shutdownNow();
            executor = null;
        }
        started = false;
    }

    public boolean containsTag(String tag) {
        if (tag == null) {
            return false;
        }
        return tags.contains(tag);
    }

    public void removeTag(String tag) {
        if (tag != null) {
            tags.remove(tag);
        }
    }

    public void addTag(String tag) {
        if (tag != null) {
            // Duplicates are kept, so a tag added twice stays present after one removeTag.
            tags.add(tag);
        }
    }

    public void remove(VideoThumbLoader loader) {
        // Only a loader still waiting in the queue is removed; a running one is not stopped.
        executor.remove(loader);
    }
}
