/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import android.view.View;

import java.util.List;

public interface UMTFeedMaterial {
    interface DownloadAppInfo {
        String getAppName();

        String getAppVersionName();

        String getAppPublisher();

        long getAppSize();

        String getPermissionUrl();

        String getPrivacyAgreementUrl();

        String getFunctionUrl();
    }

    String getTitle();

    String getDescription();

    String getSource();

    boolean isVideo();

    int getInteractionType();

    int getAdPatternType();

    View getAdMediaView();

    UMTVideo getVideoInfo();

    UMTImage getMainImgInfo();

    UMTImage getLogoMaterialInfo();

    List<UMTImage> getImageList();

    DownloadAppInfo getDownloadAppInfo();
}
