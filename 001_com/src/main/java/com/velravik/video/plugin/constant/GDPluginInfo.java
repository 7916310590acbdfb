/*
 * Implements Plugin with constant values for one plugin. @Override on each getter makes
 * compilation fail if a signature drifts away from the abstract methods.
 */
package com.velravik.video.plugin.constant;

public class GDPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 104308;
    /**
     * PluginCategory.getPluginInfoByPluginName returns a new GDPluginInfo when given this name in
     * any letter case.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.gd01";
    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/Gd01_v1.0.43.08_20220609.apk";
    public static final String ENTRY = "com.zendanor.video.device.activity.gd01.MainLiveVideoActivity";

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
}
