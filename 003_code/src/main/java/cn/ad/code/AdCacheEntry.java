package cn.ad.code;

import java.lang.ref.SoftReference;

/**
 * A callback parked under an id until the id's event fires or its lifetime runs out.
 */
public class AdCacheEntry {
    public final String id;
    public SoftReference<SuccessCallback> callbackRef;
    public long timestamp;
    public final long lifetime;

    public AdCacheEntry(String id, SuccessCallback callback, long lifetime) {
        this.id = id;
        this.callbackRef = new SoftReference<>(callback);
        this.lifetime = lifetime;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Valid while the callback is alive and the lifetime has not passed.
     */
    public boolean isValid() {
        return callbackRef != null && callbackRef.get() != null
                && System.currentTimeMillis() - timestamp < lifetime;
    }
}
