/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.nativepot;

import java.util.List;

public interface AdBaseInfo {
    interface MaterialType {
        int NORMAL = 1;
        int VIDEO = 2;
    }

    interface InteractionType {
        int BROWSER = 1;
        int DOWNLOAD = 2;
    }

    interface WMDownloadAppInfo {
        String getAppName();

        String getAppDeveloper();

        long getAppSize();

        String getAppVersion();

        String getAppDescUrl();

        String getPermissionUrl();

        String getPrivacyUrl();
    }

    int getMaterialType();

    int getInteractionType();

    String getTitle();

    String getDesc();

    String getIconURL();

    String getAdLogoUrl();

    String getImageUrl();

    List<String> getImageUrls();

    int getPictureWidth();

    int getPictureHeight();

    String getVideoUrl();

    int getVideoWidth();

    int getVideoHeight();

    WMDownloadAppInfo getDownloadAppInfo();
}
