/*
 * Runs commands directly on a pool while fewer than five are active. Otherwise it holds up to
 * eight in a bounded deque, and each time a wrapped command finishes it starts the most recently
 * held one. When the deque is full the oldest held command is discarded, so under load newer
 * commands go first and older ones may never run.
 */
package com.belvilix.main.task;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LruDequeExecutor implements Executor {
    private static final int DEFAULT_SIZE = 8;
    private static final int MAX_EXECUTE_ONE_TIME = 5;
    private BlockingDeque<Runnable> mDeque;
    private ThreadPoolExecutor mExecutor;


    public LruDequeExecutor() {
        mDeque = new LinkedBlockingDeque<>(DEFAULT_SIZE);
        mExecutor = new ThreadPoolExecutor(MAX_EXECUTE_ONE_TIME, 10, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(final Runnable command) {
        // The wrapper pulls the next held command once this one returns; if command.run throws, no
        // command is pulled.
        Runnable runnableInDeque = new Runnable() {
            @Override
            public void run() {
                command.run();
                pollLastRunnableIntoPoll();
            }
        };
        // getActiveCount is only an estimate, so concurrent callers can both pass this check; the
        // pool's unbounded queue holds any surplus.
        if (mExecutor.getActiveCount() < MAX_EXECUTE_ONE_TIME) {
            mExecutor.execute(runnableInDeque);
        } else {
            // Deque is full: drop the oldest pending task so the newest ones run first
            if (mDeque.size() == DEFAULT_SIZE) {
                mDeque.pollFirst();
            }
            // offerLast returns false without waiting if another thread filled the deque
            // meanwhile, and the command is then dropped.
            mDeque.offerLast(runnableInDeque);
        }
    }

    public void pollLastRunnableIntoPoll() {
        // pollLast takes the newest held command, so held commands run last-in, first-out.
        Runnable runnable = mDeque.pollLast();
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }

}
