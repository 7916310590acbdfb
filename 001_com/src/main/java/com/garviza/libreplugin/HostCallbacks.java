/*
 * Supplies host-side RePlugin callbacks that mostly log and then delegate to the RePluginCallbacks
 * defaults, so class loading, large-plugin loading, file opening and preferences keep the
 * library's behaviour. Only onPluginNotExistsForActivity has its own logic: it logs the plugin's
 * status and returns true without calling super.
 */
package com.garviza.libreplugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garviza.foundation.logger.Log;
import com.qihoo360.loader2.PluginStatusController;
import com.qihoo360.replugin.ContextInjector;
import com.qihoo360.replugin.PluginDexClassLoader;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginClassLoader;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.InputStream;

public class HostCallbacks extends RePluginCallbacks {

	public HostCallbacks(Context context) {
		super(context);
	}


	@Override
	public RePluginClassLoader createClassLoader(final ClassLoader parent, final ClassLoader orig) {
		Log.d("Plugin_Callback", "createClassLoader----start");
		return super.createClassLoader(parent, orig);
	}

	@Override
	public PluginDexClassLoader createPluginClassLoader(PluginInfo info, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
		// The log prints the PluginInfo for the same fixed plugin name tested in
		// onPluginNotExistsForActivity, not the info argument. Creating the loader itself is left
		// to super.
		Log.d("Plugin_Callback", "createPluginClassLoader----start" + RePlugin.getPluginInfo("com.garviza.video.plugin.c314"));
		return super.createPluginClassLoader(info, dexPath, optimizedDirectory, librarySearchPath, parent);
	}

	/**
	 * 指定的插件还没安装时回调此方法，只记录插件状态<br>
	 *
	 * @param context Context
	 * @param plugin  待启动的插件名
	 * @param intent  需启动的Intent
	 * @return 总是返回true
	 */
	@Override
	public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
		Log.d("Plugin_Callback", "onPluginNotExistsForActivity: 插件没有安装 : plugin=" + plugin + "; intent=" + intent + "plugin.getStatus" + PluginStatusController.getStatus(plugin));
		// A request for this fixed plugin name returns true at once, before the status switch.
		final String host = "com.garviza.video.plugin.c314";
		if (host.equals(plugin)) {
			Log.d("Plugin_Callback", "onPluginNotExistsForActivity: host.equals(plugin)");
			return true;
		}
		// The status is read again here after the log line. Each case only logs; per their
		// messages, -2 means disabled, -1 crashed, and 0 ok with empty info. Every path ends by
		// returning true.
		switch (PluginStatusController.getStatus(plugin)) {

			case -2:
				Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: disable了,重新安装... context=" + context + "; plugin=" + plugin + "; intent=" + intent);
				break;
			case -1:
				Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: crash掉了... context=" + context + "; plugin=" + plugin + "; intent=" + intent);

				break;

			case 0:

				Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: ok : info是空的... context=" + context + "; plugin=" + plugin + "; intent=" + intent);

				break;
			default:
				Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: default... context=" + context + "; plugin=" + plugin + "; intent=" + intent);
				break;

		}
		return true;
	}



	@Override
	public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
		Log.d("Plugin_Callback", "onLoadLargePluginForActivity----start,plugin=" + plugin);

		// Only logging is added; whether the activity starts is decided by super.
		return super.onLoadLargePluginForActivity(context, plugin, intent, process);
	}

	@Override
	public boolean isPluginBlocked(PluginInfo info) {
		// This override and the later ones without log lines only call super, so blocking, context
		// injection, preferences and override setup keep RePlugin's default behaviour.
		return super.isPluginBlocked(info);
	}



	@Override
	public ContextInjector createContextInjector() {
		return super.createContextInjector();
	}


	@Override
	public InputStream openLatestFile(Context context, String file) {
		// Logs the requested file name before the default lookup opens it.
		Log.d("Plugin_Callback", "openLatestFile----start,filename="+file);
		return super.openLatestFile(context, file);
	}


	@Override
	public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
		return super.getSharedPreferences(context, name, mode);
	}

	@Override
	public void initPnPluginOverride() {
		super.initPnPluginOverride();
	}
}
