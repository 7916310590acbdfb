package com.velravik.video.plugin.constant;

/**
 * Descriptor for the RQ3L plugin (same values as libreplugin's Rq3lPluginInfo).
 */
public class Rq3lPluginInfo extends Plugin {
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 100207;
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.rq3l";
    public static final String PLUGIN_DOWNLOAD_URL = "https://downloads.example/app_dl/vendor/video.plugin.rq3l-100105.apk";
    public static final String ENTRY = "com.zendanor.video.device.activity.rq3l.MainLiveVideoActivity";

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
