package cn.ad.code;

/**
 * Hands an AsyncLoader's value to its callback; posted to the main thread.
 */
public class DispatchRunnable implements Runnable {
    public final AsyncLoader task;

    public DispatchRunnable(AsyncLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(task.result);
        }
    }
}
