package com.velravik.video.plugin.constant;

/**
 * Descriptor for the C314 lite (honor hq3) plugin. No newest version or download address is known, so no update is offered.
 */
public class C314litePluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 0;
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.honor.hq3";
    public static final String PLUGIN_DOWNLOAD_URL = "";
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
