package com.lanlevio.adapter.lemon;

/**
 * The doorbell plugin built for the PCN flavor (package com.garviza.video.plugin.db001p); it opens
 * the same live screen as db001.
 */
public class PcnPluginConfig extends DeviceIdentity {

    public static final int PLUGIN_VERSION = 124928;
    public static final String PLUGIN_ACTIVITY = "com.zendanor.video.device.activity.db001.MainLiveVideoActivity";
    public static final String PLUGIN_PACKAGE = "com.garviza.video.plugin.db001p";
    public static final String PLUGIN_URL = "http://plugins.example/app_dl/db001p_v124928_x64.apk";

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
