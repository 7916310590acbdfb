/*
 * Background task that loads installed-app info into AppInfoHolder and saves it, unless
 * personalized ads are turned off.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.mgmobi.AdxConfig;

public final class ScanPrecomputeTask implements Runnable {
    public final Context context;

    public ScanPrecomputeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PersonalizedAdsConfig config = PersonalizedAdsConfig.INSTANCE;
        // 个性化关闭时跳过扫描计算
        if (config.refreshLimit()) {
            AppLog.logLine("个性化已关闭 → 跳过装机映射预计算（不扫描、不落盘）");
            return;
        }

        // Any failure is swallowed: if load throws, AppInfoHolder.info is unchanged, and if save
        // throws, the new info stays in memory.
        try {
            AdxConfig adxConfig = config.adxConfigInner;
            // A missing ad config passes a null controller to load.
            AppInfoHolder.info = AppInfoHolder.load(context, adxConfig != null ? adxConfig.controller : null);
            AppInfoHolder.save(context, AppInfoHolder.info);
        } catch (Throwable ignored) {}
    }
}
