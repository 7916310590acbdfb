/*
 * Fills in the Plugin contract with constants for one plugin. The getters do nothing beyond
 * returning them, and @Override keeps their signatures tied to Plugin.
 */
package com.velravik.video.plugin.constant;

public class HQ5sPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 200202;
   
    /**
     * If a name equals this one, ignoring case, PluginCategory.getPluginInfoByPluginName returns a
     * new HQ5sPluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq5s";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/video.plugin.hq5s-latest.apk";
    
    public static final String ENTRY = "com.zendanor.video.device.activity.hq5s.MainLiveVideoActivity";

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
