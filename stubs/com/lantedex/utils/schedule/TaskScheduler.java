/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.schedule;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /** The name only labels the task; all tasks share one background pool. */
    public static Executor schedule(String name) {
        return EXECUTOR;
    }
}
