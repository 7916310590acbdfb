/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.model.UnifiedAdDownloadAppInfo;

import java.util.List;

public interface NativeUnifiedAdResponse {
    String getTitle();

    String getDescription();

    String getActionText();

    String getIconUrl();

    String getImageUrl();

    String getAdLogoUrl();

    boolean isVideo();

    View getVideoView();

    ViewGroup getViewContainer();

    UnifiedAdDownloadAppInfo getDownloadAppInfo();

    void registerViewForInteraction(List<View> clickViews);
}
