/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.common.config;

import com.lantedex.api.init.UMTPrivacyConfig;

import java.util.List;

/** The privacy answers of the app's UMTPrivacyConfig, read once into flags the adapters read. */
public class PrivacyConfig {
    public static boolean isCanUseLocation = true, isCanUseAndroidId = true, isCanUseOaid = true,
            isCanUseMacAddress = true, isCanUseReadPhoneState = true, isCanUseWriteExternal = true,
            isCanAppList = true, isCanUseWifiState = true, isGetPersonAds = true, isProgrammaticRecommend = true;
    public static String mac, imei;
    public static List<String> applist;

    public static void init(UMTPrivacyConfig c, boolean update) {
        if (c == null) return;
        isCanUseLocation = c.isCanUseLocation();
        isCanUseAndroidId = c.isCanUseAndroidId();
        isCanUseOaid = c.isCanUseOaid();
        isCanUseMacAddress = c.isCanUseMacAddress();
        isCanUseReadPhoneState = c.isCanUsePhoneState();
        isCanUseWriteExternal = c.isCanUseWriteExternal();
        isCanAppList = c.canReadInstalledPackages();
        isCanUseWifiState = c.isCanUseWifiState();
        isGetPersonAds = c.canPersonalRecommend();
        isProgrammaticRecommend = c.isProgrammaticRecommend();
        mac = c.getMacAddress();
        imei = c.getDevImei();
        applist = c.getAppList();
    }
}
