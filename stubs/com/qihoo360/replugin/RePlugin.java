/* Stand-in for the RePlugin host/plugin library (com.qihoo360.replugin, not served on Maven Central).
 * The plugins' classes are compiled into this same program, so "installing" only records a plugin's
 * name and version and "starting" a plugin Activity starts that class in this app with the intent's
 * extras. Built-in plugins are read, as in RePlugin, from the host asset plugins-builtin.json
 * ([{"pkg":..,"name":..,"ver":..,"path":..}]); install(apk) reads the APK's package and version. */
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RePlugin {
    private static final String TAG = "RePlugin";
    static Context sHostContext;
    static RePluginConfig sConfig = new RePluginConfig();
    private static final Map<String, PluginInfo> sPlugins = new LinkedHashMap<>();
    private static final Set<String> sRunning = new HashSet<>();
    private static final Set<String> sCertSignatures = new HashSet<>();

    public static class App {
        public static void attachBaseContext(Application app, RePluginConfig config) {
            sHostContext = app;
            if (config != null) sConfig = config;
        }

        public static void attachBaseContext(Application app, RePluginCallbacks callbacks) {
            sHostContext = app;
            sConfig.setCallbacks(callbacks);
        }

        /** Registers the built-in plugins listed in assets/plugins-builtin.json. */
        public static void onCreate() {
            if (sHostContext == null) return;
            try (InputStream in = sHostContext.getAssets().open("plugins-builtin.json")) {
                JSONArray arr = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    String name = o.optString("name", o.optString("pkg"));
                    register(new PluginInfo(name, o.optString("pkg", name), o.optInt("ver"), o.optString("path")));
                }
            } catch (Exception e) {
                Log.i(TAG, "no built-in plugins: " + e);
            }
        }
    }

    private static synchronized void register(PluginInfo info) {
        sPlugins.put(info.getName(), info);
        if (!info.getPackageName().equals(info.getName())) sPlugins.put(info.getPackageName(), info);
    }

    public static boolean addCertSignature(String sign) {
        return sign != null && sCertSignatures.add(sign.toUpperCase());
    }

    public static Context getHostContext() {
        return sHostContext;
    }

    /** The plugins run inside the host, so their context is the application context. */
    public static Context getPluginContext() {
        return sHostContext;
    }

    public static Intent createIntent(String pluginName, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, cls));
        return intent;
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        return name == null ? null : sPlugins.get(name);
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        List<PluginInfo> list = new ArrayList<>();
        for (PluginInfo p : sPlugins.values()) if (!list.contains(p)) list.add(p);
        return list;
    }

    /** Records the plugin APK's package and version; null when the file is not a readable APK. */
    public static PluginInfo install(String path) {
        if (sHostContext == null || path == null) return null;
        PackageInfo pi = sHostContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pi == null || pi.packageName == null) return null;
        PluginInfo info = new PluginInfo(pi.packageName, pi.packageName, pi.versionCode, path);
        register(info);
        return info;
    }

    public static synchronized boolean uninstall(String name) {
        PluginInfo info = sPlugins.remove(name);
        if (info == null) return false;
        sPlugins.values().remove(info);
        sRunning.remove(info.getName());
        return true;
    }

    public static boolean preload(String name) {
        return getPluginInfo(name) != null;
    }

    public static synchronized boolean isPluginRunning(String name) {
        PluginInfo info = sPlugins.get(name);
        return info != null && sRunning.contains(info.getName());
    }

    /**
     * Starts the plugin Activity named by the intent's component (plugin name, class name) in this app.
     * A plugin that is not installed goes to RePluginCallbacks.onPluginNotExistsForActivity.
     */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) return false;
        String plugin = cn.getPackageName();
        PluginInfo info = getPluginInfo(plugin);
        RePluginCallbacks cb = sConfig.getCallbacks();
        if (info == null && !plugin.equals(context.getPackageName())) {
            return cb != null && cb.onPluginNotExistsForActivity(context, plugin, intent, Integer.MIN_VALUE);
        }
        if (cb != null && info != null && cb.isPluginBlocked(info)) return false;
        Intent real = new Intent(intent);
        real.setClassName(context.getPackageName(), cn.getClassName());
        if (!(context instanceof Activity)) real.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(real);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startActivity " + cn, e);
            return false;
        }
        if (info != null) synchronized (RePlugin.class) { sRunning.add(info.getName()); }
        return true;
    }
}
