/*
 * Binds the db001p plugin's package name, download address, newest version number and entry
 * activity as constants read through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class Db001pcnPluginfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.db001p";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/plugin.db001p.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 100129;
	/**
	 * This entry class name is the same string used by Db003Pluginfo and DoorbellPluginInfo, while
	 * each plugin name differs.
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
