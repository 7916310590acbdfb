/*
 * Describes one downloadable plugin as constants: its package name, download address, newest
 * version number and entry activity class name.
 */
package com.garviza.libreplugin.constant;

public class AD05CPluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.ad05c";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/ad05c_tr6.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 100103;
	public static final String ENTRY = "com.zendanor.video.device.activity.ad05c.MainLiveVideoActivity";

	/**
	 * Each override returns its constant, so code working through Plugin sees the same values as
	 * static access.
	 */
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
