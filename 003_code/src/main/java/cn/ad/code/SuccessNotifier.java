package cn.ad.code;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Notifies registered callbacks of success for specific ad request IDs.
 */
public class SuccessNotifier implements Notifier {

    public Object lock = new Object();

    // Map of ad request IDs to registered entries
    public final Map<String, Set<AdCacheEntry>> listeners  = new HashMap<>();

    // Initialised to the creation time
    public long lastNotifyTime = System.currentTimeMillis();

    /**
     * Notifies valid entries registered for an ad request and clears them
     *
     * @param adId Ad request ID to notify listeners for
     * @param async Unused flag
     */
    public final void notifyListeners(String adId, boolean async) {
        try {
            // Get all entries for the specific ad request ID
            Set<AdCacheEntry> adInfos = listeners.get(adId);
            if (adInfos != null && adInfos.size() > 0) {
                for (AdCacheEntry adInfo : adInfos) {
                    if (adInfo == null) continue;
                    try {
                        if (adInfo.isValid()) {
                            SuccessCallback callback = null;
                            SoftReference<SuccessCallback> callbackRef = adInfo.callbackRef;
                            if (callbackRef != null) {
                                callback = callbackRef.get();
                            }
                            if (callback != null) {
                                final SuccessCallback target = callback;
                                JsonUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (target != null) {
                                            target.onSuccess();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Throwable ignore){}
                }
                // Clear all entries for this ad request ID after notification
                adInfos.clear();
            }
        } catch (Exception ex) {

        }
    }
}
