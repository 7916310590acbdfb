/*
 * Runs up to five commands at once and holds further ones in a deque bounded to eight. Each
 * command is wrapped so that, when it finishes, the most recently added waiting command is taken
 * from the deque and submitted. The newest requests therefore run first, and once the deque is
 * full the oldest waiting one is dropped.
 */
package com.velravik.video.thumb.task;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LruDequeExecutor implements Executor {
    private final static int DEFAULT_SIZE = 8;
    private final static int MAX_EXECUTE_ONE_TIME = 5;
    private BlockingDeque<Runnable> mDeque;
    private ThreadPoolExecutor mExecutor;

    public LruDequeExecutor() {
        mDeque = new LinkedBlockingDeque<>(DEFAULT_SIZE);
        mExecutor = new ThreadPoolExecutor(
                MAX_EXECUTE_ONE_TIME
                , 10
                , 20
                , TimeUnit.SECONDS
                , new LinkedBlockingQueue<Runnable>()
        );
        mExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(final Runnable command) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                command.run();
                pollLastRunnableIntoPoll();
            }
        };
        // Below five active workers the command goes straight to the pool, whose unbounded queue
        // always accepts it; the active count is an estimate, so a burst can queue slightly more
        // there.
        if (mExecutor.getActiveCount() < MAX_EXECUTE_ONE_TIME) {
            mExecutor.execute(runnable);
        } else {
            // With eight waiting, the oldest entry is discarded first, so offerLast on the bounded
            // deque then has room.
            if (mDeque.size() == DEFAULT_SIZE) {
                mDeque.pollFirst();
            }
            mDeque.offerLast(runnable);
        }
    }

    /**
     * Called by each wrapped command after it runs, so one finished command starts at most one
     * waiting one; an empty deque leaves nothing to submit.
     */
    public void pollLastRunnableIntoPoll() {
        Runnable runnable = mDeque.pollLast();
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
