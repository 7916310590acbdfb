/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface AdAppInfo {
    String getAppName();

    String getPackageName();

    String getVersionName();

    String getDeveloper();

    long getAppSize();

    String getAppDescriptionUrl();

    String getPermissionsUrl();

    String getPrivacyUrl();
}
