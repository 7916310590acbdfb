/*
 * Tracks frame-obtaining tasks in a thread-safe list and runs them on a thread pool that is built
 * on first use. executorTask makes this manager the task's owner, adds the task to the list unless
 * an equal one is already there, and skips it if that listed copy reports it is running. Otherwise
 * it hands the task to the executor. Tasks call taskExecuteOver to leave the list when they end,
 * and release empties the list.
 */
package com.velravik.video.thumb.task;

import com.belvilix.main.task.AbstractObtainFrameTask;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理器。生成缩略图都统一由此管理
 */
public class BaseObtainFrameTaskManager<T extends AbstractObtainFrameTask<T>> {
  public static final String TAG = "BaseObtainFrameTaskManager";
  private static final int DEFAULT_MAX_TASK_SIZE = 3;

  /**
   * Read only when the pool is first built, so setMaxSize must be called before the first
   * executorTask to have any effect.
   */
  private int mMaxSize = DEFAULT_MAX_TASK_SIZE;
  public CopyOnWriteArrayList<T> mRunningTaskList = new CopyOnWriteArrayList<>();
  public ExecutorService mExecutor;

  public BaseObtainFrameTaskManager() {
  }

  public void setMaxSize(int maxSize) {
    mMaxSize = maxSize;
  }

  public void executorTask(T task) {
    task.setTaskManager(this);
    if (mRunningTaskList == null) {
      mRunningTaskList = new CopyOnWriteArrayList<>();
    }
    // contains and indexOf use the task's equals, so an equal task that is listed but not running
    // is executed again instead of being added twice.
    if (mRunningTaskList.contains(task)) {
      int index = mRunningTaskList.indexOf(task);
      // 已在运行或已不在列表中的任务不再重复执行
      if (index == -1 || index >= mRunningTaskList.size() || mRunningTaskList.get(index).isRunning()) {
        return;
      }
    } else {
      mRunningTaskList.add(task);
    }
    // Built once and shared by every later call; the worker count is fixed from mMaxSize at this
    // point.
    if (mExecutor == null) {
      // Up to mMaxSize workers, and idle workers (core ones included) end after 5 s. Up to 10 tasks wait in
      // the queue; when it is full, the oldest waiting task is dropped for the new one.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(mMaxSize, mMaxSize, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<java.lang.Runnable>(10), new ThreadPoolExecutor.DiscardOldestPolicy());
      executor.allowCoreThreadTimeOut(true);
      mExecutor = executor;
    }
    mExecutor.execute(task);

  }


  /**
   * Returns true only if the task was still listed, so a second call for the same task returns
   * false.
   */
  public boolean taskExecuteOver(T task) {
    if (mRunningTaskList != null) {
      return mRunningTaskList.remove(task);
    }
    return false;
  }

  /**
   * Only the list is cleared; the executor and any tasks already queued on it are left as they
   * are.
   */
  public void release() {
    if (mRunningTaskList != null) {
      mRunningTaskList.clear();
    }
  }

}
