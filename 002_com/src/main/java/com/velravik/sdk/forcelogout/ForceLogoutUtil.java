/*
 * Recognises response error codes that mean the session was forcibly ended, and broadcasts a
 * force-logout intent within the plugin framework's local broadcast scope.
 */
package com.velravik.sdk.forcelogout;

import android.content.Intent;

import com.velravik.sdk.Velravik;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

/**
 * <p>
 * Package: com.velravik.sdk.forcelogout;
 * 强制登出error code处理
 */

public class ForceLogoutUtil {

    private static final String TAG = "ForceLogoutUtil";

    /**
     * Sends the intent through the local broadcast manager bound to the SDK builder's context,
     * with the product code carried in the platformCode extra.
     */
    public static void sentForceLogoutBroadcast(int productCode) {
        Intent forceLogoutIntent = new Intent("com.velravik.video.force_logout");
        forceLogoutIntent.putExtra("platformCode", productCode);
        PluginLocalBroadcastManager.sendBroadcast(
                PluginLocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()), forceLogoutIntent);
    }

    public static boolean isForceLogout(int errorCode) {
        return errorCode == 1001 ||
                errorCode == 1005 ||
                errorCode == 1007 ||
                errorCode == 80009 ||
                errorCode == Integer.MAX_VALUE ||
                errorCode == 80021;
    }
}
