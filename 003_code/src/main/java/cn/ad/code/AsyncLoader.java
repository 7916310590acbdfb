package cn.ad.code;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a loader task and dispatches its result to a callback,
 * on the main thread when the loader class is annotated with {@link MainThread}.
 */
public class AsyncLoader {
    // Handler used for dispatching results to the main thread
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Callback for receiving results
    public ResultCallback callback;
    // Loader to execute
    public ShowableAd<AdResult> loader;
    // Value handed to the callback
    public Object result = null;

    /**
     * Runnable task that runs the loader and dispatches the result
     */
    public class LoadTask implements Runnable {
        public final ShowableAd<AdResult> loader; // Loader to execute

        /**
         * @param loader Loader instance
         */
        public LoadTask(ShowableAd<AdResult> loader) {
            this.loader = loader;
        }

        /**
         * Waits for the loader's delay if it has one, runs it and dispatches the result;
         * an error result is dispatched when loading throws
         */
        @Override
        public void run() {
            AdResult result;
            try {
                Thread thread = Thread.currentThread();
                if (loader instanceof  TimeSource) {
                    try {
                        long time = ((TimeSource) loader).getTimeMillis();
                        if (time > 0) {
                            Thread.sleep(time);
                        }
                    } catch (Throwable ignore) {}
                }
                result = loader.load();
            } catch (Throwable e) {
                try {
                    result = AdErrorFactory.fromCode(100009);
                } catch (Throwable ex) {
                    return;
                }
            }
            try {
                dispatchResult(AsyncLoader.this, result);
            } catch (Throwable ignore) {}
        }
    }

    /**
     * Dispatches the final result to the callback
     * Ensures callback execution on correct thread based on @MainThread annotation
     */
    public static void dispatchResult(AsyncLoader task, AdResult result) {
        if (task.callback == null) {
            return;
        }

        try {
            if (task.loader instanceof  ClickableAd) {
                task.result = ((ClickableAd<AdResult>)(task.loader)).click(result);
            }
        } catch (Throwable ignore) {}

        // Dispatch result directly if not annotated with @MainThread
        if (!(task.loader.getClass().isAnnotationPresent(MainThread.class))) {
            if (task.callback != null) {
                task.callback.onResult(task.result);
            }
            return;
        }

        // Dispatch result on main thread if annotated with @MainThread
        task.mainHandler.post(new DispatchRunnable(task));
    }

}
