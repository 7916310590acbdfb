/*
 * Wraps a Runnable and catches any Throwable it throws, Errors included. The error is logged with
 * taskName through AdLogger.logInfo, and a failure while logging is swallowed too.
 */
package com.lanlevio.adapter.lemon;

public final class SafeRunnable implements Runnable {
    public final Runnable delegate;
    public final String taskName;

    public SafeRunnable(Runnable delegate, String taskName) {
        this.delegate = delegate;
        this.taskName = taskName;
    }

    @Override
    public final void run() {
        try {
            delegate.run();
        } catch (Throwable e) {
            String errorMsg = "OAID 采集线程异常 " + taskName + "：" + e;
            try {
                AdLogger.logInfo(errorMsg);
            } catch (Throwable ignore) {
                // failures while logging are ignored
            }
        }
    }
}
