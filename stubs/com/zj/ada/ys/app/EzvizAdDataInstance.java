/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.app;

import android.app.Application;

/** The SDK's app-wide data: the application, device ids and the privacy switches. */
public class EzvizAdDataInstance {
    public static Application application;
    private static final ApplicationInfo APPLICATION_INFO = new ApplicationInfo();
    private static final PrivacyConfig PRIVACY_CONFIG = new PrivacyConfig();

    public static class ApplicationInfo {
        private String oaid, gaid, imei, androidId, macAddress, userAgent;

        public String getOaid() {
            return oaid;
        }

        public String getGaid() {
            return gaid;
        }

        public String getImei() {
            return imei;
        }

        public String getAndroidId() {
            return androidId;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getUserAgent() {
            return userAgent;
        }
    }

    /** What the app lets the SDK read; everything is allowed until the app says otherwise. */
    public static class PrivacyConfig {
        private boolean canUseAndroidId = true, canUseMacAddress = true, canUseOaid = true, canUseGaid = true,
                canUseAppList = true, canUseWifiState = true, canUsePhoneState = true, canUseLocation = true,
                canUseWriteExternal = true, allowPersonalAds = true;

        public boolean isCanUseAndroidId() {
            return canUseAndroidId;
        }

        public boolean isCanUseMacAddress() {
            return canUseMacAddress;
        }

        public boolean isCanUseOaid() {
            return canUseOaid;
        }

        public boolean isCanUseGaid() {
            return canUseGaid;
        }

        public boolean isCanUseAppList() {
            return canUseAppList;
        }

        public boolean isCanUseWifiState() {
            return canUseWifiState;
        }

        public boolean isCanUsePhoneState() {
            return canUsePhoneState;
        }

        public boolean isCanUseLocation() {
            return canUseLocation;
        }

        public boolean isCanUseWriteExternal() {
            return canUseWriteExternal;
        }

        public boolean isAllowPersonalAds() {
            return allowPersonalAds;
        }
    }

    public static ApplicationInfo getApplicationInfo() {
        return APPLICATION_INFO;
    }

    public static PrivacyConfig getPrivacyConfig() {
        return PRIVACY_CONFIG;
    }
}
