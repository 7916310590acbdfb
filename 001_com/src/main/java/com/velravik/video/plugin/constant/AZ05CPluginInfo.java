/*
 * Holds one plugin's fixed version value, name, download URL and entry string, and hands them out
 * through the Plugin getters. Instances carry no state of their own.
 */
package com.velravik.video.plugin.constant;

public class AZ05CPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100209;
    /**
     * PluginCategory.getPluginInfoByPluginName compares names against this one ignoring case, and
     * returns a new AZ05CPluginInfo on a match.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.az05c";
    public static final String PLUGIN_DOWNLOAD_URL = "https://dl.vendor.example/app_dl/plugins/az05c_tr6.apk";
	public static final String ENTRY = "com.zendanor.video.device.activity.az05c.MainLiveVideoActivity";
    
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
