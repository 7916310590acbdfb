/*
 * Pins the dz01 plugin's package name, download address, newest version number and entry activity
 * as constants.
 */
package com.garviza.libreplugin.constant;

public class DZPluginInfo extends Plugin {
    public static final String PLUGIN_NAME = "com.garviza.video.plugin.dz01";
    public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/dz01_v2.2.36.19_20230303.apk";
    public static final int PLUGIN_NEWEST_VERSION_VALUE = 223619;
    /**
     * The entry class lives in a dz01 subpackage that mirrors the plugin name's suffix. Each
     * getter below returns one constant unchanged.
     */
    public static final String ENTRY = "com.zendanor.video.device.activity.dz01.MainLiveVideoActivity";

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
