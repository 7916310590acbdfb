/*
 * Describes one video plugin through fixed constants, with each abstract getter of Plugin
 * returning its matching static field. Callers can read the values through a Plugin reference or
 * directly from the public static fields.
 */
package com.garviza.libreplugin.constant;

public class HQ9SPluginInfo extends Plugin {
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq9s";
    public static final String ENTRY = "com.zendanor.video.device.activity.hq9s.MainLiveVideoActivity";
    public static final String PLUGIN_DOWNLOAD_URL = "https://downloads.example/app_dl/vendor/video.plugin.hq9s-latest.apk";
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100000;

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
}
