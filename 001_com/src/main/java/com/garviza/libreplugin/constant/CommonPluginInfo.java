/*
 * Holds constants for the common plugin: its package name, download address, newest version number
 * and entry activity, all exposed through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class CommonPluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.common";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/common_v1.1.01.03.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 110103;
	/**
	 * Unlike the model plugins, this entry activity sits outside the device activity package.
	 */
	public static final String ENTRY = "com.garviza.obtetro.CommonMainLiveVideoActivity";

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
