/*
 * Holds a LoadTask and a boolean and, when run, passes that boolean to the task's callback through
 * onComplete, so the result is delivered on whatever thread runs this Runnable.
 */
package com.lanlevio.adapter.lemon;

/**
 * 把布尔标志交给目标任务的回调。
 */
public final class AdRequestFlagTask implements Runnable {
    public final LoadTask target;
    public final boolean enabled;

    public AdRequestFlagTask(LoadTask target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.target.callback.onComplete(this.enabled);
    }
}
