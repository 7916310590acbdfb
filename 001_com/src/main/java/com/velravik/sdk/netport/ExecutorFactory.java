/*
 * Each call creates a new single-thread executor, so the tasks given to it run one at a time, in
 * order.
 */
package com.velravik.sdk.netport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ExecutorFactory {


    public static ExecutorService taskExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
