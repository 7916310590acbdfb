/*
 * Gives the Plugin contract fixed values for one plugin. The @Override getters return static
 * constants and keep no per-instance state.
 */
package com.velravik.video.plugin.constant;

public class PDPluginInfo extends Plugin{
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100000;

    /**
     * PluginCategory.getPluginInfoByPluginName checks names against this one, ignoring case, and
     * then returns a new PDPluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.pd01";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/video.plugin.pd01-latest.apk";

    public static final String ENTRY = "com.zendanor.video.device.activity.pd01.MainLiveVideoActivity";

    @Override
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }

    @Override
    public String getEntry() {
        return ENTRY;
    }
}
