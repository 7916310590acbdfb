/*
 * Pins the gd01 plugin's package name, download address, newest version number and entry activity
 * as constants served through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class GDPluginInfo extends Plugin {
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.gd01";
    public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/gd01_v2.1.46.11_20230114.apk";
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 214611;
    /**
     * The entry sits in a gd01 subpackage matching the plugin name's suffix. The getters below
     * return the constants untouched.
     */
    public static final String ENTRY = "com.zendanor.video.device.activity.gd01.MainLiveVideoActivity";

    @Override
    public String getEntry() {
        return ENTRY;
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
    public int getPluginNewestVersionValue() {
        return PLUGIN_NEWEST_VERSION_VALUE;
    }

}
