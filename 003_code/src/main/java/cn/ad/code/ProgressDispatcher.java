package cn.ad.code;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download progress listeners by file key.
 */
public class ProgressDispatcher {
    public final Map<String, List<ProgressListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Loader callback that reaches the dispatcher's listeners.
     */
    public static class LoaderCallback implements CachedFileLoader.Callback {
        public final ProgressDispatcher dispatcher;

        public LoaderCallback(ProgressDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
