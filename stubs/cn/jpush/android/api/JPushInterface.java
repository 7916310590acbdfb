/* Stand-in for the JPush (JiGuang) SDK entry point (not served on Maven Central). Registration
 * needs the JPush servers, which this program cannot reach, so no registration id is ever issued
 * (empty, as JPush reports before registering). Badge and notification settings act locally. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class JPushInterface {
    static boolean sDebug, sInited;
    static int sBadge;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInited = true;
    }

    public static void setBadgeNumber(Context context, int num) {
        sBadge = num;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Opens the system notification settings of this app. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
