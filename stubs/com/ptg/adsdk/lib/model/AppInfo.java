/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.model;

public interface AppInfo {
    String getName();

    String getPackage_name();

    String getAppVersion();

    String getDevelopers();

    String getFunctionDescUrl();

    String getPermissionProtocolUrl();

    String getPrivacyProtocolUrl();
}
