/*
 * Runs HttpTask work on one shared, lazily created thread pool and retries failures with
 * exponential backoff. execute wraps a task in a RetryRunnable and submits it. The runnable calls
 * attempt until it returns true or the retry budget runs out, and reports each retry and the final
 * failure through the task's callback. Pool sizes scale with the CPU count, and idle threads, core
 * ones included, expire after 60 seconds. When the pool is full, the task runs on the submitting
 * thread.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.log.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP thread pool manager with retry mechanism
 */
public class HttpThreadPoolManager {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    
    // Dynamic thread pool sizing based on device capabilities
    public static final int coreSize = Math.max(2, Math.min(cpuCount + 1, 4));
    /**
     * With 2 CPUs, core = max(2, min(3, 4)) = 3, max = max(4, min(5, 16)) = 5 and the queue holds
     * 40. With 8 CPUs, core = 4, max = 16 and the queue holds 128.
     */
    public static final int maxSize = Math.max(4, Math.min(cpuCount * 2 + 1, 16));
    public static final int queueSize = maxSize * 8;
    
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that sees a
     * non-null value also sees a fully constructed pool.
     */
    public static volatile HttpThreadPoolManager instance;
    public final ThreadPoolExecutor executor;
    
    public HttpThreadPoolManager() {
        // The queue is bounded, so threads beyond the core count are added only once it is full.
        // With 4 core threads and 128 slots, the fifth thread starts on the 133rd pending task.
        executor = new ThreadPoolExecutor(
                coreSize,
                maxSize,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(queueSize),
                new DefaultThreadFactory(),
                new RejectedTaskHandler()
        );
        
        // Allow core threads to timeout when idle
        executor.allowCoreThreadTimeOut(true);
        
        Logger2.debug("HttpThreadPoolManager", 
            "HttpThreadPoolManager initialized: CPU=" + cpuCount + 
            ", core=" + coreSize + ", max=" + maxSize + ", queue=" + queueSize);
    }
    
    public static HttpThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (HttpThreadPoolManager.class) {
                if (instance == null) {
                    instance = new HttpThreadPoolManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Task callback interface for async operations
     */
    public interface TaskCallback {
        void onFailure(Exception e);
        
        /**
         * Called before each retry attempt
         * @param attempt Current retry attempt (1-based)
         * @param maxRetries Maximum number of retries
         */
        void onRetry(int attempt, int maxRetries);
    }
    
    /**
     * Retryable action run by the pool
     */
    public interface RetryableAction {
        /**
         * Execute the action
         * @return true if successful, false to retry
         */
        boolean attempt();
    }
    
    /**
     * Execute a task with retry mechanism
     * @param task Task to execute
     * @param maxRetries Maximum number of retry attempts (0 = no retries)
     */
    public final void execute(HttpTask task, int maxRetries) {
        RetryRunnable runnable = new RetryRunnable(task, maxRetries);
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            // An exception thrown while submitting skips the retry loop, and the failure goes
            // straight to onFailure.
            Logger2.errorWithThrowable("HttpThreadPoolManager", "Failed to execute task", e);
            task.callback.onFailure(e);
        }
    }

    public static abstract class HttpTask implements RetryableAction {
        public final String name;
        public final TaskCallback callback;
        
        public HttpTask(String name, TaskCallback callback) {
            this.name = name;
            this.callback = callback;
        }
    }
    
    /**
     * Runnable with retry mechanism and exponential backoff
     */
    public static class RetryRunnable implements Runnable {
        public final HttpTask task;
        public final int maxRetries;
        
        public RetryRunnable(HttpTask task, int maxRetries) {
            this.task = task;
            // A negative retry count is clamped to 0, which means a single attempt.
            this.maxRetries = Math.max(0, maxRetries);
        }
        
        @Override
        public final void run() {
            int attempt = 0;
            Exception lastException = null;
            
            // Each pass makes one attempt. A false return and a thrown exception both count as
            // failures, but only exceptions are logged per attempt.
            while (true) {
                try {
                    // Execute the task
                    boolean success = task.attempt();
                    
                    if (success) {
                        // Success, exit loop
                        Logger2.debug("HttpThreadPoolManager", 
                            "Task succeeded: " + task.name + " (attempts: " + (attempt + 1) + ")");
                        return;
                    }
                    
                    // Task returned false, treat as failure
                    lastException = new Exception("Task execution returned false");
                    
                } catch (Exception e) {
                    lastException = e;
                    Logger2.errorWithThrowable("HttpThreadPoolManager",
                        "Task failed: " + task.name + " (attempt: " + (attempt + 1) + ")", e);
                }
                
                // Check if we should retry
                if (attempt >= maxRetries) {
                    // No more retries
                    break;
                }
                
                // Retries are numbered from 1, and onRetry fires on the running thread before the
                // backoff sleep.
                attempt++;
                task.callback.onRetry(attempt, maxRetries);
                
                // Calculate exponential backoff delay with jitter
                long baseDelay = Math.min(1000L * (1L << (attempt - 1)), 10000L);
                // Add jitter (±20%)
                long jitter = (long) (baseDelay * 0.2 * (Math.random() * 2 - 1));
                // The delay doubles with each retry and caps at 10 s, so retries 1 to 5 wait about
                // 1, 2, 4, 8 and 10 seconds, each shifted by up to ±20%. For example, retry 3
                // waits 3200–4800 ms.
                long delay = baseDelay + jitter;
                
                Logger2.debug("HttpThreadPoolManager", 
                    "Retrying task: " + task.name + " in " + delay + "ms " +
                    "(retry " + attempt + "/" + maxRetries + ")");
                
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    // The interrupt flag is restored so the thread's owner can still see it, and
                    // the task then stops retrying and reports failure.
                    Thread.currentThread().interrupt();
                    Logger2.errorWithThrowable("HttpThreadPoolManager", "Retry interrupted", ie);
                    break;
                }
            }
            
            // All retries failed
            int totalAttempts = attempt + 1;
            Logger2.errorChunked("HttpThreadPoolManager", 
                "Task failed after " + totalAttempts + " attempts: " + task.name);
            
            // With maxRetries 2 and three failed attempts, the log shows 3 attempts and onFailure
            // receives the third attempt's exception.
            task.callback.onFailure(
                lastException != null ? lastException
                    : new Exception("Task failed after retries")
            );
        }
    }
    
    /**
     * Default thread factory with custom naming
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        /**
         * The counter starts at 1, so threads are named http-pool-1, http-pool-2 and so on for the
         * factory's lifetime.
         */
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        
        @Override
        public final Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-pool-" + threadCounter.getAndIncrement());
            // Non-daemon threads keep the process alive while they run, but with core timeout
            // enabled they exit after 60 idle seconds.
            thread.setDaemon(false);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
    
    /**
     * Handler for rejected tasks
     */
    public static class RejectedTaskHandler implements RejectedExecutionHandler {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // After shutdown a rejected task gets only this log line, and no callback fires.
            Logger2.errorChunked("HttpThreadPoolManager", 
                "Task rejected: pool is full (active=" + executor.getActiveCount() + 
                    ", queue=" + executor.getQueue().size() + ")");
            
            // Try to execute in caller thread as last resort
            if (!executor.isShutdown()) {
                // Running on the submitting thread blocks that caller for the whole retry loop,
                // backoff sleeps included.
                try {
                    r.run();
                } catch (Exception e) {
                    // RetryRunnable handles exceptions from attempt itself, so anything caught
                    // here comes from its callbacks or logging, and onFailure is then called with
                    // it.
                    Logger2.errorWithThrowable("HttpThreadPoolManager", 
                        "Failed to execute rejected task", e);
                    // Notify failure callback for HttpTask instances
                    if (r instanceof RetryRunnable) {
                        ((RetryRunnable) r).task.callback.onFailure(e);
                    }
                }
            }
        }
    }
}
