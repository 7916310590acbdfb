/*
 * Single shared holder for two ad switches, limiting personalized ads and allowing shake
 * interaction, both saved in the "mgmobi_pa" preferences. init attaches the context and ADX config
 * and restores saved choices; calls made before init change only memory. The limit is in effect
 * when the ADX controller reports limiting, the user asked for it, or the force flag is set. On
 * init, limitStateChanged is set if that result differs from the one saved last time. After the
 * first evaluation, a later change to the result clears the ShowReporter pool.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;

import com.mgmobi.AdxConfig;
import com.mgmobi.AdxController;

import java.util.concurrent.ConcurrentHashMap;

public final class PersonalizedAdsConfig {
    public Context context;
    public AdxConfig config;
    /**
     * Null means the user has made no choice; a set value is saved under "limit".
     */
    public volatile Boolean limitPersonalized;
    /**
     * Set only by init, when the limit computed now differs from the "last" value saved by an
     * earlier run; nothing in this class clears it.
     */
    public volatile boolean limitStateChanged;
    public volatile Boolean forceLimitPersonalized;
    public volatile Boolean shakeEnabled;
    /**
     * Last limit result, also saved under "last"; null until the first evaluation.
     */
    public volatile Boolean lastLimitPersonalized;
    /**
     * Raw map read by getPercent, which casts its values to Integer.
     */
    public final ConcurrentHashMap percentByKey = new ConcurrentHashMap<>();

    public static final PersonalizedAdsConfig instance = new PersonalizedAdsConfig();

    /**
     * A null key or a missing entry gives 100; for example getPercent("a") on an empty map returns
     * 100.
     */
    public final int getPercent(String str) {
        Integer num;
        if (str != null) {
            num = (Integer) this.percentByKey.get(str);
        } else {
            num = null;
        }
        return num == null ? 100 : num.intValue();
    }

    public final boolean refreshLimitPersonalized() {
        boolean limit;
        AdxController adxController;
        boolean limitPersonalizedAd;
        AdxConfig adxConfig = this.config;
        // With no config or controller, the base value is false, so only the user or force flags
        // can turn limiting on.
        if (adxConfig == null || (adxController = adxConfig.controller) == null) {
            limit = false;
        } else {
            try {
                limitPersonalizedAd = adxController.isLimitPersonalizedAd();
            } catch (Throwable unused) {
                limitPersonalizedAd = false;
            }
            limit = limitPersonalizedAd;
        }
        Boolean userLimit = this.limitPersonalized;
        if (userLimit != null && userLimit.booleanValue()) {
            limit = true;
        }
        Boolean forceLimit = this.forceLimitPersonalized;
        // Example: controller false, user choice null, force true gives true; all three false or
        // null gives false.
        boolean result = (forceLimit != null && forceLimit.booleanValue()) ? true : limit;
        Boolean previous = this.lastLimitPersonalized;
        // Preferences are written and the pool is checked only on the first evaluation or when the
        // result changes, so repeated calls with the same result do no I/O.
        if (previous == null || previous.booleanValue() != result) {
            this.lastLimitPersonalized = Boolean.valueOf(result);
            Context context = this.context;
            if (context != null) {
                try {
                    context.getSharedPreferences("mgmobi_pa", 0).edit().putBoolean("last", result).apply();
                } catch (Throwable unused2) {
                }
            }
            // Only a real change (not the first evaluation) clears the fill cache
            if (previous != null) {
                ShowReporter.instance.clearPool();
                // The log records the new state and that the fill cache was cleared.
                AdLogger.logInfo("个性化广告开关变更 → " + (result ? "限制个性化" : "允许个性化") + "；已清空填充缓存（关闭前拉到的个性化素材不再展示）");
            }
        }
        return result;
    }

    public final void init(Context context, AdxConfig config) {
        boolean z;
        this.context = context;
        this.config = config;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("mgmobi_pa", 0);
                Boolean bool = this.limitPersonalized;
                // A choice set in memory before init wins and is saved; otherwise a saved choice,
                // if there is one, is restored.
                if (bool != null) {
                    sharedPreferences.edit().putBoolean("limit", bool.booleanValue()).apply();
                } else if (sharedPreferences.contains("limit")) {
                    this.limitPersonalized = Boolean.valueOf(sharedPreferences.getBoolean("limit", false));
                }
                AdxConfig adxConfig = this.config;
                AdxController adxController = adxConfig != null ? adxConfig.controller : null;
                boolean limitPersonalizedAd = false;
                if (adxController != null) {
                    try {
                        limitPersonalizedAd = adxController.isLimitPersonalizedAd();
                    } catch (Throwable unused) {
                    }
                }
                Boolean bool2 = this.limitPersonalized;
                Boolean bool3 = this.forceLimitPersonalized;
                // z is true when any of the three sources asks for limiting, using the same rule
                // as refreshLimitPersonalized.
                if (!limitPersonalizedAd && ((bool2 == null || !bool2.booleanValue()) && (bool3 == null || !bool3.booleanValue()))) {
                    z = false;
                } else {
                    z = true;
                }
                // When no "last" key exists, as on the first run, no change is flagged.
                if (sharedPreferences.contains("last") && sharedPreferences.getBoolean("last", false) != z) {
                    this.limitStateChanged = true;
                }
                // Setting lastLimitPersonalized here means the next refresh clears the pool only
                // when the result actually changes.
                this.lastLimitPersonalized = Boolean.valueOf(z);
                sharedPreferences.edit().putBoolean("last", z).apply();
            } catch (Throwable unused2) {
            }
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences2 = context.getSharedPreferences("mgmobi_pa", 0);
                Boolean bool4 = this.shakeEnabled;
                if (bool4 != null) {
                    sharedPreferences2.edit().putBoolean("shake", bool4.booleanValue()).apply();
                } else if (sharedPreferences2.contains("shake")) {
                    // A missing saved value keeps shakeEnabled null, so isShakeEnabled falls back
                    // to the ADX config.
                    this.shakeEnabled = Boolean.valueOf(sharedPreferences2.getBoolean("shake", true));
                }
            } catch (Throwable unused3) {
            }
        }
    }

    public final void setLimitPersonalized(boolean z) {
        this.limitPersonalized = Boolean.valueOf(z);
        Context context = this.context;
        if (context != null) {
            try {
                context.getSharedPreferences("mgmobi_pa", 0).edit().putBoolean("limit", z).apply();
            } catch (Throwable unused) {
            }
        }
        // Refreshing right after saving applies the new effective limit at once and clears the
        // pool if the result flipped.
        refreshLimitPersonalized();
    }

    public final void setShakeEnabled(boolean z) {
        this.shakeEnabled = Boolean.valueOf(z);
        Context context = this.context;
        if (context != null) {
            try {
                context.getSharedPreferences("mgmobi_pa", 0).edit().putBoolean("shake", z).apply();
            } catch (Throwable unused) {
            }
        }
        // The log notes that allowing shake still depends on the ADX setting, while turning it off
        // overrides the ADX setting.
        AdLogger.logInfo("摇一摇开关 → " + (z ? "允许（以 ADX 下发为准）" : "关闭（ADX 下发也不挂）"));
    }

    public final boolean isShakeEnabled() {
        Boolean bool = this.shakeEnabled;
        if (bool != null) {
            return bool.booleanValue();
        }
        AdxConfig adxConfig = this.config;
        // Order of choice: the user's setting, then the config's shakeEnabled, and true when there
        // is no config.
        return adxConfig == null || adxConfig.shakeEnabled;
    }
}
