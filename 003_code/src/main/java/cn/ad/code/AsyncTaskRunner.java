package cn.ad.code;

/**
 * Runs a job on the SDK's threads and hands its value to the callback.
 */
public class AsyncTaskRunner {
    public static void executeParallel(ResultCallback callback, ShowableAd<AdResult> job) {
        AsyncLoader loader = new AsyncLoader();
        loader.callback = callback;
        loader.loader = job;
        TaskExecutor.get().execute(loader.new LoadTask(job));
    }
}
