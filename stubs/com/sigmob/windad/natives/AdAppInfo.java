/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad.natives;

public interface AdAppInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    long getAppSize();

    String getPermissionsUrl();

    String getPrivacyAgreementUrl();

    String getDescriptionUrl();
}
