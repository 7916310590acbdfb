/*
 * Runs a wrapped Runnable, logging anything it throws through Logger3 without rethrowing.
 */
package com.lanlevio.adapter.lemon;

/**
 * Runnable that logs its execution time.
 */
public class TimedRunnable implements Runnable {

    public final Runnable task;

    public final String label;

    public TimedRunnable(String label, Runnable runnable) {
        this.label = label;
        this.task = runnable;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        try {
            task.run();
        } catch (Throwable t) {
            Logger3.error(t.toString());
        } finally {
            long time = System.nanoTime();
            // Integer division truncates, so 2,500,000 ns logs as 2ms; a null label becomes an
            // empty string.
            Logger3.debug((label != null ? label : "") + " (" + ((time - start) / 1000000) + "ms)");
        }
    }
}
