/*
 * Holds the hq3 plugin's package name, download address, newest version number and entry activity
 * as constants served through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class HQ3PluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq3";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/plugin.hq3_last.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 107501;
	/**
	 * Unlike the other model plugins, this entry activity has no model-named subpackage.
	 */
	public static final String ENTRY = "com.zendanor.video.device.activity.MainLiveVideoActivity";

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
