/*
 * Counts events and suspected accidental shakes per slot and tunes each slot's shake sensitivity
 * from their ratio, persisting the value to SharedPreferences. recordExposure fetches the slot's
 * ClickStats through getSlotStats, which creates it lazily and loads the saved sensitivity once.
 * Then, under the stats object's lock, it counts the event and calls adjustSensitivity. That
 * method acts only once at least 20 events have gathered: it scales the sensitivity down or up,
 * saves it, logs, and resets both counters for the next round.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告摇一摇灵敏度管理器（单例）
 *
 * <p>按 slot 统计事件数与疑似误触数，根据误触率自动调节摇一摇灵敏度，并持久化到 SharedPreferences。
 *
 * <p>灵敏度策略：
 * <ul>
 *   <li>每积累 {@link #MIN_EVENTS_FOR_ADJUST} 个事件重新计算一次</li>
 *   <li>误触率 > 15% → 灵敏度下调 30%（下限：0.3）</li>
 *   <li>误触率 < 6% → 灵敏度上调 10%（上限：1.0）</li>
 *   <li>其余情况 → 保持不变</li>
 * </ul>
 */
public final class ExposureManager {

    public static final ExposureManager INSTANCE = new ExposureManager();

    // -------------------------------------------------------------------------
    // 灵敏度调整阈值
    // -------------------------------------------------------------------------
    /**
     * 触发一次灵敏度重算所需的最小事件数
     */
    private static final int MIN_EVENTS_FOR_ADJUST = 20;
    /**
     * 误触率高于此值 → 降低灵敏度
     */
    private static final float SUSPICIOUS_RATE_HIGH = 0.15f;
    /**
     * 误触率低于此值 → 提高灵敏度
     */
    private static final float SUSPICIOUS_RATE_LOW = 0.060000002f;
    /**
     * 灵敏度下调系数（每次降低 30%）
     */
    private static final float BACKOFF_FACTOR = 0.7f;
    /**
     * 灵敏度上调系数（每次提高 10%）
     */
    private static final float RECOVER_FACTOR = 1.1f;
    /**
     * 灵敏度下限
     */
    private static final float MIN_SENSITIVITY = 0.3f;
    public final ConcurrentHashMap<String, ClickStats> clickStatsMap = new ConcurrentHashMap<>();

    public ExposureManager() { }

    /**
     * 将灵敏度写入 SharedPreferences（跨会话持久化）
     */
    public static void saveSensitivity(String slotId, float sensitivity) {
        // A null context simply skips the write, and any exception is swallowed, so the caller's
        // in-memory value still applies.
        try {
            Context context = PersonalizedAdsConfig.INSTANCE.context;
            SharedPreferences sp;
            if (context != null) {
                sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
            } else {
                sp = null;
            }
            if (sp != null) {
                // apply writes in the background; the key is built from the slot id the same way
                // getSlotStats builds it when reading.
                sp.edit().putFloat("" + slotId, sensitivity).apply();
            }
        } catch (Exception e) {
            // 持久化失败不影响运行时生效，忽略
        }
    }

    public static void adjustSensitivity(String slotId, ClickStats stats) {
        // Below the threshold the counters are kept rather than reset, so events accumulate across
        // calls until 20 are reached.
        if (stats.exposureCount < MIN_EVENTS_FOR_ADJUST) {
            return; // 事件数不足，等下次
        }

        // Example: 4 shakes in 20 events gives 0.2, above 0.15, so sensitivity 1.0 drops to 0.7.
        // Later rounds take it to 0.49, then 0.343, and finally max(0.3, 0.2401) = 0.3.
        float suspiciousRate = (float) stats.shakeCount / stats.exposureCount;
        float newSensitivity;

        // The sensitivity guard stops repeated saves once the floor is reached; at 0.3 a high rate
        // falls through to the hold branch and only logs.
        if (suspiciousRate > SUSPICIOUS_RATE_HIGH && stats.sensitivity > MIN_SENSITIVITY) {
            // 误触太多，降低灵敏度（最多到 MIN_SENSITIVITY）
            newSensitivity = Math.max(MIN_SENSITIVITY, stats.sensitivity * BACKOFF_FACTOR);
            stats.sensitivity = newSensitivity;
            saveSensitivity(slotId, newSensitivity);
            AppLog.logInfo("[SHAKE] slot=" + slotId
                    + "" + formatPercent(suspiciousRate)
                    + "" + formatPercent(SUSPICIOUS_RATE_HIGH)
                    + " → 自动降灵敏度 backoff=" + Math.round(newSensitivity * 100) / 100.0
                    + "（已持久化，跨会话生效）");
        } else if (suspiciousRate < SUSPICIOUS_RATE_LOW && stats.sensitivity < 1.0f) {
            // 误触很少，恢复灵敏度（最多到 1.0）
            newSensitivity = Math.min(1.0f, stats.sensitivity * RECOVER_FACTOR);
            // Recovery example: a rate of 0.05 at sensitivity 0.3 gives 0.33, while from 0.95 the
            // product 1.045 is capped at 1.0.
            stats.sensitivity = newSensitivity;
            saveSensitivity(slotId, newSensitivity);
            AppLog.logInfo("[SHAKE] slot=" + slotId
                    + "" + formatPercent(suspiciousRate)
                    + "" + Math.round(newSensitivity * 100) / 100.0);
        } else {
            // 在合理范围内，保持
            AppLog.logInfo("[SHAKE] slot=" + slotId
                    + "" + formatPercent(suspiciousRate)
                    + "" + stats.exposureCount
                    + "" + stats.shakeCount
                    + "" + formatPercent(SUSPICIOUS_RATE_HIGH)
                    + "" + Math.round(stats.sensitivity * 100) / 100.0);
        }

        // 计数清零，开始下一轮
        stats.exposureCount = 0;
        stats.shakeCount = 0;
    }

    /**
     * 事件计数增加，并检查是否触发灵敏度调整
     *
     * @param slotId 广告位
     */
    public final void recordExposure(String slotId) {
        ClickStats stats = getSlotStats(slotId);
        // Locking the slot's stats object makes the increment, threshold check and counter reset
        // one step for threads that share that object.
        synchronized (stats) {
            stats.exposureCount++;
            adjustSensitivity(slotId, stats);
        }
    }

    /**
     * 取得（或创建）指定 slot 的统计对象，首次取得时从 SharedPreferences 加载灵敏度
     */
    public final ClickStats getSlotStats(String slotId) {
        ClickStats stats = clickStatsMap.get(slotId);
        if (stats == null) {
            stats = new ClickStats();
            clickStatsMap.put(slotId, stats);
        }
        // The loaded flag makes storage be read once per stats object; after that, the sensitivity
        // changes only through adjustSensitivity.
        if (!stats.sensitivityLoaded) {
            // Stays 1.0 when there is no context, no stored value or a read error.
            float sensitivity = 1.0f;
            try {
                Context context = PersonalizedAdsConfig.INSTANCE.context;
                SharedPreferences sp;
                if (context != null) {
                    sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
                } else {
                    sp = null;
                }
                if (sp != null) {
                    sensitivity = sp.getFloat("" + slotId, 1.0f);
                }
            } catch (Exception ignored) {
            }
            stats.sensitivity = sensitivity;
            stats.sensitivityLoaded = true;
        }
        return stats;
    }

    public static String formatPercent(float rate) {
        // Rounds to one decimal place of a percent: 0.1534 becomes round(153.4) = 153, divided by
        // 10.0 gives 15.3%.
        return Math.round(rate * 1000) / 10.0 + "%";
    }
}
