/*
 * Gives Plugin callers a constant description of one plugin. Each getter reads a static final
 * field, so results never vary between instances.
 */
package com.velravik.video.plugin.constant;

public class DoorbellPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100231;
   
    /**
     * getPluginInfoByPluginName maps this name, in any letter case, to a new DoorbellPluginInfo.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.db001";

    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/video.plugin.db001-100231.apk";
    
    public static final String ENTRY = "com.zendanor.video.device.activity.db001.MainLiveVideoActivity";
    
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }
    
    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }
    public String getPluginName() {
        return PLUGIN_NAME;
    }
    public String getEntry(){return ENTRY;}
}
