/*
 * Process-wide singleton that starts the legacy file migration at most once and runs queued work
 * when it ends. checkAndInvoke builds a LegacyFilesMoveTask whose end callback clears the
 * executing flag, drops the task and drains the queued runnables. isTaskExecuted is never reset,
 * so every later call returns false. The queued runnables run on whatever thread calls
 * onFileMoveEnd: the mover thread, or the caller's own thread when the task ends at once.
 * Runnables added after that drain stay queued, since draining happens only in onFileMoveEnd.
 */
package com.garviza.foundation.file.move;

import android.content.Context;

import com.garviza.foundation.logger.Log;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * helper for legacy file moving task
 */
public class LegacyFileMoveHelper {

    private static final String TAG = "LegacyFileMoveHelper";
    private LegacyFilesMoveTask task = null;
    /**
     * A thread-safe queue, because callers offer from their threads while the drain polls from the
     * mover thread.
     */
    private Queue<Runnable> callbacks = new LinkedBlockingQueue<>();
    private volatile boolean isMovingTaskExecuting = false;
    private volatile boolean isTaskExecuted = false;
    private long timeBegin = 0;

    private static LegacyFileMoveHelper instance;

    private LegacyFileMoveHelper() {
    }

    public static LegacyFileMoveHelper getInstance() {
        synchronized (LegacyFileMoveHelper.class) {
            if (instance == null) {
                instance = new LegacyFileMoveHelper();
            }
            return instance;
        }
    }

    /**
     * @return true if task executed
     */
    public boolean checkAndInvoke(Context appContext, String nickname, String galleryTaskId, List<String> taskIdList) {
        if (!isTaskExecuted && !isMovingTaskExecuting && task == null) {
            // Both flags are set before task.run, because onFileMoveEnd can run inside that call
            // when nothing qualifies and must clear isMovingTaskExecuting after it was set.
            isTaskExecuted = true;
            isMovingTaskExecuting = true;
            task = new LegacyFilesMoveTask(appContext, nickname, galleryTaskId, taskIdList, new FileMoverProgressCallback() {
                @Override
                public void onFileMoveTaskProgress(FileMoveRunnable task) {
                }

                @Override
                public void onFileMoveTaskError(FileMoveRunnable task, Throwable e) {
                    Log.save(TAG, "onFileMoveTaskError, e=" + e.getMessage());
                }

                @Override
                public void onFileMoveEnd(Throwable e) {
                    String msg = (e != null) ? e.getMessage() : "success";
                    isMovingTaskExecuting = false;
                    long timedCost = System.currentTimeMillis() - timeBegin;
                    task = null;
                    Log.save(TAG, "onFileMoveEnd, msg=" + msg + ", cost=" + timedCost);
                    notifyCallbacks();
                }
            });
            // Set before run, because a synchronous end inside run reads it to compute the cost.
            timeBegin = System.currentTimeMillis();
            task.run();
            return true;
        }
        return false;
    }

    private void notifyCallbacks() {
        // Drains until empty; an exception from one runnable is logged, and the rest still run.
        Runnable runnable = callbacks.poll();
        while (runnable != null) {
            try {
                runnable.run();
            } catch (Exception e) {
                Log.save(TAG, "notifyCallbacks, ignored=" + e.getMessage());
            }
            runnable = callbacks.poll();
        }
    }

    public boolean isMovingTaskExecuting() {
        return isMovingTaskExecuting;
    }

    public void addTaskEndCallback(Runnable runnable) {
        callbacks.offer(runnable);
    }
}
