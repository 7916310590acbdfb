/*
 * Runs frame tasks on a thread pool that is built on first use, and tracks unfinished tasks in a
 * copy-on-write list compared by tag. executorTask links the task back to this manager and skips
 * it when an equal listed task is still running; otherwise it hands the task to the pool. Tasks
 * call taskExecuteOver to leave the list. setMaxSize only takes effect before the first
 * executorTask, because the pool size is fixed when the pool is created.
 */
package com.belvilix.main.task;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseObtainFrameTaskManager<T extends AbstractObtainFrameTask<T>> {
    public static final String TAG = "BaseObtainFrameTaskManager";

    public ExecutorService mExecutor;
    private static final int DEFAULT_MAX_TASK_SIZE = 3;
    private int mMaxSize = DEFAULT_MAX_TASK_SIZE;

    public CopyOnWriteArrayList<T> mRunningTaskList = new CopyOnWriteArrayList<>();


    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
    }

    public void executorTask(T task) {
        task.setTaskManager(this);
        if (mRunningTaskList == null) {
            mRunningTaskList = new CopyOnWriteArrayList<>();
        }
        // contains and indexOf use the tag-based equals, so a new task object with an already
        // listed tag matches the old entry.
        if (!mRunningTaskList.contains(task)) {
            mRunningTaskList.add(task);
        } else {
            int index = mRunningTaskList.indexOf(task);
            // Other threads may remove finished tasks between contains and indexOf, so the index
            // is checked again before use.
            if (index == -1 || index >= mRunningTaskList.size()) {
                return;
            }
            T t1 = mRunningTaskList.get(index);
            // When the listed equal task is not running, the newly passed task object is executed,
            // while the list keeps the older entry.
            if (t1.isRunning()) {
                return;
            }
        }

        if (mExecutor == null) {
            // Up to mMaxSize threads (3 when unset), each ending after 5 idle seconds. At most 10
            // tasks wait, and when the queue is full the oldest waiting task is dropped.
            int size = mMaxSize > 0 ? mMaxSize : DEFAULT_MAX_TASK_SIZE;
            ThreadPoolExecutor executor = new ThreadPoolExecutor(size,
                    size,
                    5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(10), new ThreadPoolExecutor.DiscardOldestPolicy()
            );
            executor.allowCoreThreadTimeOut(true);
            mExecutor = executor;
        }
        // A task discarded by DiscardOldestPolicy never runs, so nothing removes it from the list.
        mExecutor.execute(task);

    }

    /**
     * remove drops the first element equal by tag, and returns false when none is listed, for
     * example on a second call.
     */
    public boolean taskExecuteOver(T task) {
        if (mRunningTaskList != null) {
            return mRunningTaskList.remove(task);
        }
        return false;
    }

    /**
     * Only the list is cleared; the pool and any tasks already submitted keep running.
     */
    public void release() {
        if (mRunningTaskList != null) {
            mRunningTaskList.clear();
        }
    }

}
