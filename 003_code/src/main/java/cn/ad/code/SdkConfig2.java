package cn.ad.code;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Flags of the running app reported with the ad-info request.
 */
public class SdkConfig2 {
    public static boolean debugEnabled;
    public static boolean logEnabled;
    public static boolean netEnabled = true;
    public static boolean adEnabled = true;
    public static boolean cacheEnabled = true;
    public static boolean prodFlag = true;
    public static String channel;

    /**
     * Reads the debuggable flag of the app; force also turns on logging.
     */
    public static void init(boolean force) {
        Context context = AppContextHolder.context;
        if (context != null) {
            debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            prodFlag = !debugEnabled;
        }
        logEnabled = force || debugEnabled;
        channel = AppContextHolder.channelId;
    }
}
