/*
 * Lazily created singleton that holds one instance of each Wi-Fi strategy and hands out the
 * dual-band one when isDualWifi is true, otherwise the other one.
 */
package com.velravik.video.aplink.config;

public class ProductStrategy {
    private static final String TAG = "ProductStrategy";

    private final IWifiConfigStrategy mWifi4GConfigStrategy;
    private final IWifiConfigStrategy Wifi24GAnd5GConfigStrategy;

    private static final class ProductStrategyHolder {
        private static final ProductStrategy INSTANCE = new ProductStrategy();
    }

    public static ProductStrategy get() {
        return ProductStrategyHolder.INSTANCE;
    }

    private ProductStrategy() {
        // Both strategies are shared by every caller, so the pending-scan state in
        // Wifi4GConfigStrategy is shared too.
        mWifi4GConfigStrategy = new Wifi4GConfigStrategy();
        Wifi24GAnd5GConfigStrategy = new Wifi24GAnd5GConfigStrategy();
    }


    public IWifiConfigStrategy getWifiConfig(boolean isDualWifi) {
        return isDualWifi ? Wifi24GAnd5GConfigStrategy : mWifi4GConfigStrategy;
    }
}
