/*
 * Describes one plugin through constants. getCategory returns the plugin package name,
 * getValueText the download address, getName an activity class name, and getCode the version
 * number. Every getter returns a fixed value, so the description never varies at runtime.
 */
package com.lanlevio.adapter.lemon;

public class PluginInfo2 extends DeviceIdentity {

    public static final String PLUGIN_PACKAGE = "com.garviza.video.plugin.db003";
    public static final String DOWNLOAD_URL = "https://g.downloads.example/app_dl/plugin-app/db003_v100125_x64.apk";
    public static final String ACTIVITY_CLASS = "com.zendanor.video.device.activity.db001.MainLiveVideoActivity";

    public static final int VERSION_CODE = 100125;

    @Override
    public String getCategory() {
        return PLUGIN_PACKAGE;
    }

    @Override
    public String getValueText() {
        return DOWNLOAD_URL;
    }

    @Override
    public String getName() {
        return ACTIVITY_CLASS;
    }

    @Override
    public int getCode() {
        return VERSION_CODE;
    }
}
