/*
 * Holds the hq5c25k plugin's package name, download address, newest version number and entry
 * activity as constants served through Plugin's getters.
 */
package com.garviza.libreplugin.constant;

public class HQ5C25KPluginInfo extends Plugin {
	public static final String PLUGIN_NAME = "com.garviza.video.plugin.hq5c25k";
	public static final String PLUGIN_DOWNLOAD_URL = "https://d.plugins.example/app_dl/hq5c25k_v2.1.05.12_20230114.apk";
	public static final int PLUGIN_NEWEST_VERSION_VALUE = 210512;
	/**
	 * The entry class sits under an hq5c25k subpackage, the same suffix as the plugin name. The
	 * getters return these constants unchanged.
	 */
	public static final String ENTRY = "com.zendanor.video.device.activity.hq5c25k.MainLiveVideoActivity";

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
