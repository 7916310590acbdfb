/*
 * Supplies constants for the db001 plugin: package name, download address, newest version number
 * and entry activity, each returned by a Plugin getter override.
 */
package com.garviza.libreplugin.constant;

public class DoorbellPluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.db001";
	public static final String PLUGIN_DOWNLOAD_URL = "https://g.plugins.example/app_dl/db001_v1.249.22_20240124.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 124922;
	/**
	 * This entry lives in the db001 activity subpackage, which two other plugin classes also point
	 * at.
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
