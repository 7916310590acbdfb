/* Stand-in for RePlugin's RePluginCallbacks (not served on Maven Central): the host's hooks, with
 * RePlugin's default answers. Plugins share the host's class loader in this program. */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    public RePluginClassLoader createClassLoader(ClassLoader parent, ClassLoader original) {
        return new RePluginClassLoader(parent, original);
    }

    public PluginDexClassLoader createPluginClassLoader(PluginInfo info, String dexPath, String optimizedDirectory,
                                                       String librarySearchPath, ClassLoader parent) {
        return new PluginDexClassLoader(info, dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /** Default: the launch is not handled. */
    public boolean onPluginNotExistsForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    public boolean onLoadLargePluginForActivity(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    public boolean isPluginBlocked(PluginInfo info) {
        return false;
    }

    public ContextInjector createContextInjector() {
        return null;
    }

    /** Opens a newer plugin file dropped into the app's files dir, or null. */
    public InputStream openLatestFile(Context context, String filename) {
        File f = new File(context.getFilesDir(), filename);
        try {
            return f.isFile() ? new FileInputStream(f) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public void initPnPluginOverride() {
    }
}
