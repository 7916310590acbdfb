/*
 * Answers the Plugin getters with the constants below. It holds no state, so any instance gives
 * the same answers.
 */
package com.velravik.video.plugin.constant;

public class CommonPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 110101;
    /**
     * PluginCategory.getPluginInfoByPluginName checks this name second, right after its first
     * branch, which matches a string literal.
     */
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.common";
    public static final String PLUGIN_DOWNLOAD_URL = "";
	public static final String ENTRY = "com.garviza.obtetro.CommonMainLiveVideoActivity";
    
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
