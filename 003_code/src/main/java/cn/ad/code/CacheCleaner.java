/*
 * Prunes the listener map of a SuccessNotifier, the same map that KsSdkHelper.initSdk fills with
 * AdCacheEntry objects under the same lock. For each id it removes null or invalid entries, first
 * zeroing their timestamp and clearing their callback reference. It then drops any id whose set
 * ends up null or empty. Any exception ends the pass and leaves the map partly pruned.
 */
package cn.ad.code;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CacheCleaner implements Runnable {
    public final SuccessNotifier cache;

    public CacheCleaner(SuccessNotifier successNotifier) {
        this.cache = successNotifier;
    }

    @Override
    public void run() {
        try {
            // The size check outside the lock is a cheap early exit. It is repeated inside because
            // another thread may empty the map between the two checks.
            if (this.cache.listeners != null && this.cache.listeners.size() > 0) {
                synchronized (this.cache.lock) {
                    if (this.cache.listeners.size() > 0) {
                        Iterator<Map.Entry<String, Set<AdCacheEntry>>> it = this.cache.listeners.entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry<String, Set<AdCacheEntry>> next = it.next();
                            String id = next.getKey();
                            Set<AdCacheEntry> val = next.getValue();
                            if (val != null && val.size() > 0) {
                                val.size();

                                Iterator<AdCacheEntry> iterator = val.iterator();

                                // drop expired entries and release their callbacks
                                while (iterator.hasNext()) {
                                    AdCacheEntry entry = iterator.next();
                                    if (null == entry || !entry.isValid()) {
                                        if (null != entry) {
                                            entry.timestamp = 0L;
                                            // Clearing the reference lets the callback be
                                            // collected even if something else still holds the
                                            // entry.
                                            if (entry.callbackRef != null) {
                                                entry.callbackRef.clear();
                                                entry.callbackRef = null;
                                            }
                                        }

                                        // Removing through the iterator avoids a
                                        // ConcurrentModificationException while the set is being
                                        // walked.
                                        iterator.remove();
                                    }
                                }

                                val.size();
                            }

                            // An id is removed once it has no live entries, so the map does not
                            // keep empty sets for app ids that finished starting.
                            if (val == null || val.size() == 0) {
                                it.remove();
                                this.cache.listeners.size();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }
}
