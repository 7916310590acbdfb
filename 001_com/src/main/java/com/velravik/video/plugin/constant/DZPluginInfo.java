/*
 * Exposes one plugin's fixed description through the four Plugin getters, each returning the
 * matching static constant unchanged.
 */
package com.velravik.video.plugin.constant;

public class DZPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 103613;
    /**
     * A match on this value in PluginCategory.getPluginInfoByPluginName, ignoring case, yields a
     * new DZPluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.dz01";
    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/dz01_v1.0.36.13_20220609.apk";
    public static final String ENTRY = "com.zendanor.video.device.activity.dz01.MainLiveVideoActivity";
    
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

    public String  getPluginName() {
        return PLUGIN_NAME;
    }

    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }

    public String getEntry() {
        return ENTRY;
    }
}
