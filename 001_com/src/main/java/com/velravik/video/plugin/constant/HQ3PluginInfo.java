/*
 * Supplies fixed plugin metadata through the overridden Plugin getters, each returning a static
 * constant. The annotations let the compiler check every signature against Plugin.
 */
package com.velravik.video.plugin.constant;

public class HQ3PluginInfo extends Plugin{
    
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 107501;
   
    /**
     * PluginCategory.getPluginInfoByPluginName matches this name ignoring case and then produces a
     * new HQ3PluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq3";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/video.plugin.hq3_last.apk";
    
    public static final String ENTRY = "com.zendanor.video.device.activity.MainLiveVideoActivity";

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
