/*
 * Single shared holder of one 4G and one normal Wi-Fi configuration strategy, both built once in
 * the constructor. getStrategy returns one of the two based on a flag.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.config.NormalWifiConfigStrategy;
import com.garviza.app.ui.adddevice.config.WifiConfigStrategy;
import com.garviza.app.ui.adddevice.config.Wifi4GConfigStrategy;

public class WifiConfigStrategies {

    public final WifiConfigStrategy wifi4gStrategy;
    public final WifiConfigStrategy defaultStrategy;

    public static final String TAG = "hr6";

    public WifiConfigStrategies() {

        wifi4gStrategy = new Wifi4GConfigStrategy();
        defaultStrategy = new NormalWifiConfigStrategy();
    }

    public static WifiConfigStrategies getInstance() {
        return InstanceHolder.getInstance();
    }

    public WifiConfigStrategy getStrategy(boolean switch4g) {
        return switch4g ? defaultStrategy : wifi4gStrategy;
    }

    // Holder of the single instance, created when the holder class is first used
    public static final class InstanceHolder {

        /**
         * Class initialization runs once, on the first getInstance call, so concurrent first
         * callers share one instance without explicit locking.
         */
        public static final WifiConfigStrategies INSTANCE = new WifiConfigStrategies();

        public static WifiConfigStrategies getInstance() {
            return INSTANCE;
        }
    }
}
