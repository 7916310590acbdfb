/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Base of the SDK's managers: one worker thread for their background tasks. */
public abstract class BaseTaskManager {
    protected final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
}
