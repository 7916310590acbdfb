/*
 * Binds the db003 plugin's package name, download address, newest version number and entry
 * activity as constants read through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class Db003Pluginfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.db003";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/beta/plugin.db003_100101.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 100122;
	/**
	 * Shares its entry activity string with the db001 and db001p plugin classes; only the name,
	 * address and version tell them apart.
	 */
	public static final String ENTRY = "com.zendanor.video.device.activity.db001.MainLiveVideoActivity";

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
