package cn.ad.code;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor get() {
        return instance;
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable r) {
        pool.execute(new SafeRunnable2(r));
    }
}
