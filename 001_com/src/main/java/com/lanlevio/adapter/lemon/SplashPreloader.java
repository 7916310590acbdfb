/*
 * setupPreload runs one preload pass immediately. Then, when the application context is an
 * Application, it registers lifecycle callbacks built from the same config. Each pass skips slots
 * that were requested within the last minute or that already have a cached ad. The timestamps live
 * in a static map shared by every config.
 */
package com.lanlevio.adapter.lemon;

import android.app.Application;
import android.content.Context;

import com.mgmobi.AdxConfig;
import com.mgmobi.AdxSdk;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preloads the configured splash ad slots, skipping the active preload on weak networks.
 */
public abstract class SplashPreloader {

    /**
     * Keyed by slot id, '#' and adType; each value is the System.currentTimeMillis() reading taken
     * at the last preload request.
     */
    public static final ConcurrentHashMap<String, Long> lastPreloadTimes = new ConcurrentHashMap<>();

    public static void setupPreload(Context context, AdxConfig config) {
        if (config == null) return;
        List<AdPlacement> preloadSlots = config.preloadSlots;
        // With no slots, nothing runs and no callbacks are registered. Every call that passes
        // these checks adds another callbacks object.
        if (preloadSlots == null || preloadSlots.isEmpty()) return;
        preloadSlots(config, "同意即预热");
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(new SplashPreloadLifecycleCallbacks(config));
        }
    }

    public static void preloadSlots(AdxConfig config, String reason) {
        PersonalizedAdsConfig instance = PersonalizedAdsConfig.instance;
        // The network type is read through PersonalizedAdsConfig's context, not through the config
        // passed in.
        int networkTypeCode = NetworkTypeCode.getNetworkTypeCode(instance.context);
        // 3 = POOR, 4 = NONE: rely on the cache only
        if (networkTypeCode == 3 || networkTypeCode == 4) {
            String quality;
            switch (NetworkTypeCode.getNetworkTypeCode(instance.context)) {
                case 1: quality = "GOOD"; break;
                case 2: quality = "MEDIUM"; break;
                case 3: quality = "POOR"; break;
                case 4: quality = "NONE"; break;
                default: quality = "null"; break;
            }
            AppLog.logInfo("网络质量=" + quality + "，弱网跳过主动预热(" + reason + ")，只靠缓存兜底（F-PERF-7）");
            return;
        }
        long now = System.currentTimeMillis();
        for (AdPlacement slot : config.preloadSlots) {
            // Example: after a preload at 0 ms, a pass at 30000 ms skips this key, and one at
            // 61000 ms preloads again unless AdPoolCache already holds an ad.
            String key = slot.id + "#" + slot.adType;
            Long lastTime = lastPreloadTimes.get(key);
            if (lastTime != null && now - lastTime < 60_000L) {
                continue;
            }
            if (AdPoolCache.INSTANCE.pickBestAd(key) != null) {
                continue;
            }
            // The stamp is stored before AdxSdk.preload runs, so this key is skipped for the next
            // minute whatever the preload does. Slots skipped because of a cached ad get no stamp.
            lastPreloadTimes.put(key, now);
            AppLog.logInfo("开屏预热 slot=" + slot.id + " type=" + slot.adType);
            AppLog.logLine("开屏预热触发原因=".concat(reason));
            AdxSdk.preload(slot.id, slot.adType);
        }
    }
}
