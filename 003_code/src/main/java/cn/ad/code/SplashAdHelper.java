package cn.ad.code;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Bid notices and interaction type of GDT splash ads, through methods only newer SDKs have.
 */
public class SplashAdHelper {
    public static void bindExtras(Object ad, Map<String, Object> map) {
        call(ad, "sendWinNotification", map);
    }

    public static void applyExtras(Object ad, Map<String, Object> map) {
        call(ad, "sendLossNotification", map);
    }

    public static int getInteractionType(Object ad) {
        return KsSdkHelper.convertInteractionType(ad);
    }

    private static void call(Object ad, String name, Map<String, Object> map) {
        try {
            Method m = ad.getClass().getMethod(name, Map.class);
            m.invoke(ad, map);
        } catch (Throwable ignored) {
        }
    }
}
