/*
 * Holds tasks in three places and starts them: a priority queue run one at a time on pool threads,
 * a priority queue run one at a time on the calling thread, and a plain list started all together.
 * launch() takes the head of each priority queue and starts every listed task. After that, each
 * finishing task's call to finish starts the next one in its queue, forming a chain. All tasks use
 * one shared instance from getInstance.
 */
package com.velravik.video.task;

import com.velravik.video.task.interfaces.IDispatcher;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * 描述:任务调度中心
 */
public class DispatchManager implements IDispatcher {
    /**
     * Core size 0, no upper bound and a SynchronousQueue: each submitted task gets an idle thread
     * or a new one at once, and idle threads end after 60 seconds.
     */
    private final ThreadPoolExecutor executorService;
    private final PriorityQueue<AbsTask> mAsyncTaskQueue;
    private final PriorityQueue<AbsTask> mSyncTaskQueue;
    private final ArrayList<AbsTask> mTasks;
    /**
     * The priority task most recently started from mAsyncTaskQueue; only its finish starts the next one.
     */
    private AbsTask mRunningAsyncTask;

    private DispatchManager() {
        // Both priority queues use TaskComparator, so the highest onTaskPriority comes out first;
        // 8 is only the starting capacity.
        mAsyncTaskQueue = new PriorityQueue<>(8, new TaskComparator());
        mSyncTaskQueue = new PriorityQueue<>(8, new TaskComparator());
        mTasks = new ArrayList<>();
        executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("Task Dispatcher", false));
    }

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile DispatchManager instance;

    public static DispatchManager getInstance() {
        if (instance == null) {
            synchronized (DispatchManager.class) {
                if (instance == null) {
                    instance = new DispatchManager();
                }
            }
        }
        return instance;
    }

    @Override
    //把同步任务加入队列
    public void addSyncTask(AbsTask absTask) {
        if (absTask == null) {
            return;
        }
        mSyncTaskQueue.add(absTask);
    }

    @Override
    //加入异步任务
    public void addAsyncTask(AbsTask absTask) {
        if (absTask == null) {
            return;
        }
        // launch() does not empty mTasks, so each launch() call starts every task still in the
        // list.
        mTasks.add(absTask);
    }

    @Override
    public void addAsyncTasks(List<AbsTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        mTasks.addAll(tasks);
    }

    @Override
    public synchronized void addAsyncPriorityTask(AbsTask absTask) {
        if (absTask == null) {
            return;
        }
        mAsyncTaskQueue.add(absTask);
    }

    @Override
    public synchronized void finish(AbsTask absTask, boolean isAsync) {
        if (absTask == null) {
            return;
        }
        //没有同步任务
        if (!isAsync && mSyncTaskQueue.isEmpty()) {
            return;
        }
        //没有异步优先级任务
        if (isAsync && mAsyncTaskQueue.isEmpty()) {
            return;
        }
        //不是当前运行的优先级任务
        if (isAsync && absTask != mRunningAsyncTask) {
            return;
        }
        // Example: sync tasks A and B queued; launch() executes A, A's finish polls and executes B
        // on the same thread, and B's finish returns once the queue is empty.
        launch(isAsync);
    }

    @Override
    //取消任务
    public void cancel(AbsTask absTask) {
        if (absTask == null) {
            return;
        }
        // Removal only drops a task that has not started; a running task goes on and still calls
        // finish.
        if (!mSyncTaskQueue.isEmpty()) {
            mSyncTaskQueue.remove(absTask);
        }
        if (!mAsyncTaskQueue.isEmpty()) {
            mAsyncTaskQueue.remove(absTask);
        }
        if (!mTasks.isEmpty()) {
            mTasks.remove(absTask);
        }

    }

    @Override
    public void cancelAll() {
        if (!mAsyncTaskQueue.isEmpty()) {
            mAsyncTaskQueue.clear();
        }
        if (!mSyncTaskQueue.isEmpty()) {
            mSyncTaskQueue.clear();
        }
        if (!mTasks.isEmpty()) {
            mTasks.clear();
        }
    }

    @Override
    //调度任务
    public void launch() {
        if (!mAsyncTaskQueue.isEmpty()) {
            launch(true);
        }

        if (!mSyncTaskQueue.isEmpty()) {
            launch(false);
        }

        if (!mTasks.isEmpty()) {
            //先执行跳过优先级
            for (AbsTask task : mTasks) {
                // Main-thread tasks run inline on the thread calling launch(), one after another;
                // the rest go to the pool.
                if (task.isRunOnMainThread()) {
                    task.execute();

                } else {
                    task.executeAsync(executorService);

                }

            }
        }
    }

    private void launch(boolean async) {
        if (async) {
            final AbsTask absTask = mAsyncTaskQueue.poll();
            if (absTask != null) {
                mRunningAsyncTask = absTask;
                absTask.executeAsync(executorService);
            }
        } else {
            final AbsTask absTask = mSyncTaskQueue.poll();
            if (absTask != null) {
                absTask.execute();
            }
        }
    }

    private static final class TaskComparator implements Comparator<AbsTask> {

        @Override
        public int compare(AbsTask absTask1, AbsTask absTask2) {
            // Subtracting the first from the second puts high before low: priorities 1 and 2 give
            // 2 - 1 = 1, so the priority-1 task sorts after the priority-2 one.
            int priority = absTask2.onTaskPriority() - absTask1.onTaskPriority();
            return priority;
        }
    }
}
