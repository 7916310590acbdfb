/*
 * A Runnable that carries one progress and total reading for a CachedFileLoader. When run, it
 * passes that reading to the listeners a ProgressDispatcher holds under the loader's key.
 */
package cn.ad.code;

import java.util.List;

public class ProgressNotifier implements Runnable {

    public final CachedFileLoader outer;
    public final int key;
    public final long progress;
    public final long total;

    public ProgressNotifier(CachedFileLoader outer, int key, long progress, long total) {
        this.outer = outer;
        this.key = key;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        CachedFileLoader outer = this.outer;
        // Nothing happens when the loader has no callback. A callback that is not a
        // ProgressDispatcher.LoaderCallback makes the cast throw outside the try.
        CachedFileLoader.Callback callback = outer.callback;
        if (callback != null) {
            String fileKey = outer.key;
            // The stored snapshot is reported, not the loader's current state, so a late run still
            // delivers the reading taken when this object was created.
            long progress = this.progress;
            long total = this.total;
            // Progress goes to every listener registered for this file
            ProgressDispatcher dispatcher = ((ProgressDispatcher.LoaderCallback) callback).dispatcher;
            try {
                // A throw from any listener stops the loop and is swallowed, so the listeners
                // after it miss this update.
                if (dispatcher.listeners.containsKey(fileKey)) {
                    List<ProgressListener> list = dispatcher.listeners.get(fileKey);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onProgressUpdate(progress, total);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
