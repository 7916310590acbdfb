/* Stand-in for RePlugin's PluginLocalBroadcastManager (not served on Maven Central): plugin-local
 * broadcasts go through androidx LocalBroadcastManager of the (shared) application. */
package com.qihoo360.replugin.loader.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PluginLocalBroadcastManager {
    public static Object getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static void registerReceiver(Object instance, BroadcastReceiver receiver, IntentFilter filter) {
        ((LocalBroadcastManager) instance).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Object instance, BroadcastReceiver receiver) {
        ((LocalBroadcastManager) instance).unregisterReceiver(receiver);
    }

    public static boolean sendBroadcast(Object instance, Intent intent) {
        return ((LocalBroadcastManager) instance).sendBroadcast(intent);
    }
}
