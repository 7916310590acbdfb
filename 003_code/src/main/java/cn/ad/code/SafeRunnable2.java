/*
 * Runs the wrapped task if it is non-null and swallows any Throwable, so failures never reach the
 * caller.
 */
package cn.ad.code;

public class SafeRunnable2 implements Runnable {
    public final Runnable task;

    public SafeRunnable2(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void run() {
        try {
            Runnable task = this.task;
            if (task != null) {
                task.run();
            }
        } catch (Throwable th) {
        }
    }
}
