package com.lanlevio.adapter.lemon;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's background tasks (app update check, resource URLs) one after another on one
 * worker thread. Each task reports back through onTaskFinished when its work ended.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /** Classes of the one-time tasks that already ran. */
    private final Set<Class<?>> done = ConcurrentHashMap.newKeySet();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Starts the task unless it is a one-time task that already ran. */
    public void start(ExecutableTask task) {
        if (done.contains(task.getClass())) {
            return;
        }
        if (task.isUrgent()) {
            task.execute();
        } else {
            task.submit(worker);
        }
    }

    public void onTaskFinished(ExecutableTask task, boolean fromThreadPool) {
        if (!task.isRepeatable()) {
            done.add(task.getClass());
        }
    }

    /** Drops the tasks still waiting for the worker. */
    public void cancelAll() {
        worker.getQueue().clear();
    }
}
