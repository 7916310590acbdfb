/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion.model;

public interface UnifiedAdDownloadAppInfo {
    String getAppName();

    String getAppVersion();

    String getAppDeveloper();

    String getAppPrivacy();

    String getAppPermission();

    String getAppIntro();
}
