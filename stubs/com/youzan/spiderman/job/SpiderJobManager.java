/* Stand-in for the Youzan web-cache library's SpiderJobManager (spiderman, vendor, not served on Maven
 * Central): runs jobs one after another on a background thread. */
package com.youzan.spiderman.job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpiderJobManager {
    private static final SpiderJobManager INSTANCE = new SpiderJobManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SpiderJobManager getInstance() {
        return INSTANCE;
    }

    public void add(Job job) {
        executor.execute(job);
    }
}
