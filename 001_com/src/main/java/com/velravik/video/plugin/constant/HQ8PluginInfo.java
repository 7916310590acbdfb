/*
 * Describes one plugin through Plugin getters that return constants, and overrides toString to
 * print its name and download URL.
 */
package com.velravik.video.plugin.constant;

public class HQ8PluginInfo extends Plugin {

    public static final int PLUGIN_NEWEST_VERSION_VALUE = 108509;

    /**
     * PluginCategory.getPluginInfoByPluginName returns a new HQ8PluginInfo for this name, ignoring
     * case.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq8";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/hq8_v1.0.85.09_20220609.apk";

    public static final String ENTRY = "com.zendanor.video.device.activity.hq8.MainLiveVideoActivity";
    
    @Override
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

    @Override
    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public String getEntry() {
        return ENTRY;
    }

    /**
     * Joins a fixed prefix, PLUGIN_NAME, a comma and PLUGIN_DOWNLOAD_URL. All the parts are
     * constants, so every instance prints the same text.
     */
    @Override
    public String toString() {
        return "Rq3lPluginInfo " + PLUGIN_NAME + "," + PLUGIN_DOWNLOAD_URL;
    }
}
