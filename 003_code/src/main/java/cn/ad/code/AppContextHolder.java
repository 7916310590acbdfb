package cn.ad.code;

import android.content.Context;

import java.util.UUID;

/**
 * Process-wide SDK settings: the application context and the app's ids as given at init.
 */
public class AppContextHolder {
    public static Context context;
    public static String appId;
    public static String appKey;
    public static String appName;
    public static String channelId;
    public static String configJson;
    public static boolean limitPersonalAds;
    private static final String sessionId = UUID.randomUUID().toString();

    public static String getAppId() {
        return appId;
    }

    /**
     * One id per process, sent with every device report.
     */
    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isLimitPersonalAds() {
        return limitPersonalAds;
    }
}
