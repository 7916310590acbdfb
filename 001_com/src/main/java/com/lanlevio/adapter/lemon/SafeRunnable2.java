/*
 * Flushes LogSink when run and swallows any Throwable, so run never throws to its caller.
 */
package com.lanlevio.adapter.lemon;

public final class SafeRunnable2 implements Runnable {
    @Override
    public final void run() {
        try {
            LogSink.flush();
        } catch (Throwable t) {
            // any failure is ignored
        }
    }
}
