/* Stand-in for the Xiaomi push SDK client (not served on Maven Central). MIUI push is used only on
 * Xiaomi devices with the Xiaomi push service (com.xiaomi.xmsf) installed; registration needs the
 * Xiaomi push servers, which this program cannot reach, so it only records the app id and key. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static String sAppId, sAppKey;

    public static boolean shouldUseMIUIPush(Context context) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) return false;
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }
}
