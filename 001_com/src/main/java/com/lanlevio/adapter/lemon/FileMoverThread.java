/*
 * Runs a list of FileMoveTask objects in order on its own background-priority thread and reports
 * to an optional ResultCallback2. A finished task gives onResult; a throwing task or a null entry
 * gives onErrorWithResult, and the loop goes on. An interrupt stops the loop with
 * onError(InterruptedException), while finishing the list gives onError(null).
 */
package com.lanlevio.adapter.lemon;

import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.file.move.FileMoveException;
import com.garviza.foundation.logger.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread to start a series of {@link FileMoveTask}
 */
public class FileMoverThread extends Thread {

    public static final String TAG = "FileMoverThread";
    public static final boolean DEBUG = false;
    /**
     * Shared by all instances so each thread gets a distinct name; the first one built is
     * FileMoverThread-1.
     */
    public static final AtomicInteger threadCounter = new AtomicInteger();

    @NonNull
    public List<FileMoveTask> tasks;
    @Nullable
    public ResultCallback2 listener;

    /**
     * Constructor
     *
     * @param tasks    list of task
     * @param listener result callback
     */
    public FileMoverThread(@NonNull List<FileMoveTask> tasks, @Nullable ResultCallback2 listener) {
        super("FileMoverThread-" + threadCounter.incrementAndGet());
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.save(TAG, "run, begin");
        // Set inside run so it applies to this worker thread, not to the thread that called start.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        for (FileMoveTask task : tasks) {
            // Checked only between tasks, so a running task is not cut short; isInterrupted leaves
            // the flag set.
            if (isInterrupted()) {
                Log.w(TAG, "run, interrupted");
                if (listener != null) {
                    listener.onError(new InterruptedException("thread interrupted before all task finished"));
                }
                return;
            }
            if (task != null) {
                try {
                    // Because onResult runs inside the try, an exception thrown by the callback
                    // itself is reported through onErrorWithResult for the same task.
                    task.run();
                    if (listener != null) {
                        listener.onResult(task);
                    }
                } catch (FileMoveException e) {
                    // Logs the cause's message as well, or "null" when the exception has no cause.
                    Log.save(TAG,
                            "run, move exception: " + e.getMessage() + ", caused by: "
                                    + (e.getCause() != null ? e.getCause().getMessage() : "null"));
                    if (listener != null) {
                        listener.onErrorWithResult(task, e);
                    }
                } catch (Exception e) {
                    Log.save(TAG, "run, exception: " + e.getMessage() + ", trace="
                            + android.util.Log.getStackTraceString(e));
                    if (listener != null) {
                        listener.onErrorWithResult(task, e);
                    }
                }
            } else {
                Log.w(TAG, "run, null move task");
                if (listener != null) {
                    listener.onErrorWithResult(null, new NullPointerException("task is null"));
                }
            }
        }
        if (listener != null) {
            listener.onError(null);                                     // null means all tasks were processed
        }
    }
}
