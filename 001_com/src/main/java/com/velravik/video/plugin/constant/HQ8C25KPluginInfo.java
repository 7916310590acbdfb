/*
 * Answers each abstract Plugin getter with one static constant, giving a stateless description of
 * a single plugin. The compiler checks each getter through @Override.
 */
package com.velravik.video.plugin.constant;

public class HQ8C25KPluginInfo extends Plugin{
    
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100403;
   
    /**
     * getPluginInfoByPluginName in PluginCategory turns this name, in any letter case, into a new
     * HQ8C25KPluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq8c25k";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/hq8c25k_v1.0.04.03_release_d11_17.apk";
    
    public static final String ENTRY = "com.zendanor.video.device.activity.hq8c25k.MainLiveVideoActivity";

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
