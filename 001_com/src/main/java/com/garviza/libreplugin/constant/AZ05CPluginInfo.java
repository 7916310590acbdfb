/*
 * Fixes the az05c plugin's package name, download address, newest version number and entry
 * activity class name as constants, and hands them out through the Plugin getters.
 */
package com.garviza.libreplugin.constant;

public class AZ05CPluginInfo extends Plugin {
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.az05c";
    public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/az05c_v2.1.03.04_20230114.apk";
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 210304;
    public static final String ENTRY = "com.zendanor.video.device.activity.az05c.MainLiveVideoActivity";

    @Override
    public String getEntry() {
        return ENTRY;
    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    /**
     * The getters return the constants unchanged, so callers using either route see identical
     * values.
     */
    @Override
    public String getPluginDownLoadUrl() {
        return PLUGIN_DOWNLOAD_URL;
    }

    @Override
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

}
