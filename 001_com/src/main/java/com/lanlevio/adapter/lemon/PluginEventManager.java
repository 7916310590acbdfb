package com.lanlevio.adapter.lemon;

import com.garviza.app.AppHelper;

/**
 * The host's smart-home service, through which the plugin reports its events (event id, result,
 * cost, message) and device data.
 */
public class PluginEventManager {

    public static PluginService get() {
        return AppHelper.getSmartHomeManager();
    }

    public static PluginService getInstance() {
        return get();
    }
}
