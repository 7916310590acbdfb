/*
 * Describes one video plugin through fixed constants, with each abstract getter of Plugin
 * returning its matching static field, so callers can read the same values through a Plugin
 * reference or straight from the class. toString joins the package name and download address after
 * a fixed label.
 */
package com.garviza.libreplugin.constant;

public class HQ8PluginInfo extends Plugin {
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq8";
    public static final String ENTRY = "com.zendanor.video.device.activity.hq8.MainLiveVideoActivity";
    public static final String PLUGIN_DOWNLOAD_URL = "https://downloads.example/app_dl/vendor/hq8_v2.1.85.07_20230210.apk";
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 218507;

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public String getEntry() {
        return ENTRY;
    }

    @Override
    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }

    @Override
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

    @Override
    public String toString() {
        return "Rq3lPluginInfo " + PLUGIN_NAME + "," + PLUGIN_DOWNLOAD_URL;
    }
}
