/*
 * Runs a list of FileMoveRunnable tasks in order on a background-priority thread and reports each
 * result to an optional callback. Exceptions from one task are caught and reported, so the
 * remaining tasks still run. The interrupt flag is checked before each task; if it is set,
 * onFileMoveEnd receives an InterruptedException and the loop stops. Otherwise onFileMoveEnd(null)
 * runs once after the last task. All callbacks run on this thread.
 */
package com.garviza.foundation.file.move;

import com.garviza.foundation.logger.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FileMoverThread extends Thread {

    private static final String TAG = "FileMoverThread";
    /**
     * Shared across instances to number thread names, e.g. "FileMoverThread-1" and then
     * "FileMoverThread-2".
     */
    private static final AtomicInteger count = new AtomicInteger(0);
    private List<FileMoveRunnable> taskList;
    private FileMoverProgressCallback callback;
    private static final boolean VERBOSE_LOG = false;

    public FileMoverThread(List<FileMoveRunnable> taskList,
                           FileMoverProgressCallback callback) {
        super(TAG + "-" + count.incrementAndGet());
        this.taskList = taskList;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.save(TAG, "run, begin");
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        for (FileMoveRunnable task : taskList) {
            // An interrupt that arrives during the last task is not seen here, so the end is
            // reported with null.
            if (isInterrupted()) {
                Log.w(TAG, "run, interrupted");
                if (callback != null) {
                    callback.onFileMoveEnd(new InterruptedException("thread interrupted before all task finished"));
                }
                return;
            }
            // A null entry is reported with a null task and the loop moves on to the next one.
            if (task == null) {
                Log.w(TAG, "run, null move task");
                if (callback != null) {
                    callback.onFileMoveTaskError(null, new NullPointerException("task is null"));
                }
                continue;
            }
            try {
                task.run();
                if (callback != null) {
                    callback.onFileMoveTaskProgress(task);
                }
            } catch (FileMoveException e) {
                Log.save(TAG, "run, move exception: " + e.getMessage() +
                        ", caused by: " + (e.getCause() == null ? "null" : e.getCause().getMessage()));
                if (callback != null) {
                    callback.onFileMoveTaskError(task, e);
                }
            } catch (Exception e) {
                Log.save(TAG, "run, exception: " + e.getMessage() + ", trace=" + android.util.Log.getStackTraceString(e));
                if (callback != null) {
                    callback.onFileMoveTaskError(task, e);
                }
            }
        }
        if (callback != null) {
            callback.onFileMoveEnd(null);
        }
    }
}
