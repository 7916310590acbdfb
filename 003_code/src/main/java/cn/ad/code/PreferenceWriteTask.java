/*
 * Runnable that writes one long under a key through the store's preferences with apply, which
 * saves asynchronously. Errors are swallowed.
 */
package cn.ad.code;

public class PreferenceWriteTask implements Runnable {

    public final PreferenceStore store;
    public final String key;
    public final long value;

    public PreferenceWriteTask(PreferenceStore store, String key, long value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            store.preferences.edit().putLong(key, value).apply();
        } catch (Throwable ignored) {}
    }
}
