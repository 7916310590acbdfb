/*
 * Runs the wrapped Runnable if one was given, so a null task makes run a no-op; exceptions from
 * the task still propagate.
 */
package cn.ad.code;

public class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public void run() {
        if (task != null) task.run();
    }
}
