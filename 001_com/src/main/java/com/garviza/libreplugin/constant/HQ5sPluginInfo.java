/*
 * Holds the hq5s plugin's package name, download address, newest version number and entry activity
 * as constants served through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class HQ5sPluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq5s";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/plugin.hq5s-latest.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 200202;
	/**
	 * The entry class sits under an hq5s subpackage matching the plugin name. Each getter below
	 * returns one of these constants.
	 */
	public static final String ENTRY = "com.zendanor.video.device.activity.hq5s.MainLiveVideoActivity";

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
