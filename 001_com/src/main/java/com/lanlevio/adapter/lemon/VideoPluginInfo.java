package com.lanlevio.adapter.lemon;

public class VideoPluginInfo extends DeviceIdentity {

    /**
     * The same number appears in PLUGIN_URL, so change both together.
     */
    public static final int PLUGIN_VERSION = 124928;
    public static final String PLUGIN_ACTIVITY = "com.zendanor.video.device.activity.db001.MainLiveVideoActivity";
    public static final String PLUGIN_PACKAGE = "com.garviza.video.plugin.db001";
    public static final String PLUGIN_URL = "http://plugins.example/app_dl/db001_v124928_x64.apk";


    /**
     * getName returns the activity class, getValueText the url, getCategory the package and
     * getCode the version.
     */
    @Override
    public String getName() {
        return PLUGIN_ACTIVITY;
    }

    @Override
    public String getValueText() {
        return PLUGIN_URL;
    }

    @Override
    public String getCategory() {
        return PLUGIN_PACKAGE;
    }

    @Override
    public int getCode() {
        return PLUGIN_VERSION;
    }
}
