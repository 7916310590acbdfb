/*
 * Extends RePlugin's callbacks to log class-loader creation, missing-plugin, large-plugin and
 * file-open events, and otherwise delegates each hook to the base RePluginCallbacks. Only
 * onPluginNotExistsForActivity departs from the base behaviour: it logs the plugin's status and
 * then returns true on every path. Every other override calls the matching super method and
 * returns its result unchanged.
 */
package com.velravik.video.plugin;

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

/**
 * Description :自定义的RepluginCallbacks
 */

public class HostCallbacks extends RePluginCallbacks {

    /**
     * The context goes straight to RePluginCallbacks, which keeps it for the base implementations
     * these overrides delegate to.
     */
    public HostCallbacks(Context context) {
        super(context);
    }

    @Override
    public RePluginClassLoader createClassLoader(ClassLoader parent, ClassLoader host) {
        Log.d("Plugin_Callback", "createClassLoader----start");
        return super.createClassLoader(parent, host);
    }


    @Override
    public PluginDexClassLoader createPluginClassLoader(PluginInfo info, String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        // The log line looks up one fixed plugin name each time, whichever plugin `info`
        // describes, so the logged info does not follow the loader being built.
        Log.d("Plugin_Callback", "createPluginClassLoader----start" + RePlugin.getPluginInfo("com.garviza.video.plugin.c314"));
        return super.createPluginClassLoader(info, dexPath, optimizedDirectory, librarySearchPath, parent);
    }


    @Override
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        // The status is queried here only for the log text and is queried again below for the
        // switch.
        Log.d("Plugin_Callback", "onPluginNotExistsForActivity: 插件没有安装 : plugin=" + plugin + "; intent=" + intent + "plugin.getStatus" + PluginStatusController.getStatus(plugin));
        // The fixed plugin name is checked before any status lookup, so that plugin never reaches
        // the switch and returns true at once.
        boolean host = "com.garviza.video.plugin.c314".equals(plugin);
        if (host) {
            Log.d("Plugin_Callback", "onPluginNotExistsForActivity: host.equals(plugin)");
            return true;
        }

        int status = PluginStatusController.getStatus(plugin);
        // Each status value only picks a different log message; no branch installs, retries or
        // re-enables anything, and all of them fall through to return true.
        switch (status) {
            case -1:
                Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: crash掉了... context=" + context + "; plugin=" + plugin + "; intent=" + intent);
                break;

            case 0:
                Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: ok : info是空的... context=" + context + "; plugin=" + plugin + "; intent=" + intent);
                break;

            case -2:
                Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: disable了,重新安装... context=" + context + "; plugin=" + plugin + "; intent=" + intent);

                break;

            default:
                Log.d("Plugin_Callback", "onPluginNotExistsForActivity: PluginStatusController.getStatus: default... context=" + context + "; plugin=" + plugin + "; intent=" + intent);
                break;
        }
        // The default branch covers any status other than -1, 0 and -2, so this method returns
        // true for every input.
        return true;
    }

    @Override
    public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
        Log.d("Plugin_Callback", "onLoadLargePluginForActivity----start,plugin=" + plugin);
        return super.onLoadLargePluginForActivity(context, plugin, intent, process);
    }

    /**
     * This and the overrides below add nothing and return whatever the base class gives for the
     * same arguments.
     */
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return super.getSharedPreferences(context, name, mode);
    }

    @Override
    public InputStream openLatestFile(Context context, String filename) {
        Log.d("Plugin_Callback", "openLatestFile----start,filename=" + filename);
        return super.openLatestFile(context, filename);
    }

    @Override
    public ContextInjector createContextInjector() {
        return super.createContextInjector();
    }

    @Override
    public boolean isPluginBlocked(PluginInfo info) {
        return super.isPluginBlocked(info);
    }

    @Override
    public void initPnPluginOverride() {
        super.initPnPluginOverride();
    }
}
