/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

public interface PtgNativeExpressAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    interface CustomizeVideo {
        String getVideoUrl();

        String getCoverUrl();
    }

    View getExpressAdView();

    View getMediaView();

    NativeAdvertData getAdvertData();

    CustomizeVideo getCustomizeVideo();

    boolean isReady();

    boolean isVideo();

    boolean isSelfRender();

    long getEcpm();

    void render();

    void destroy();

    void startVideo();

    void pauseVideo();

    void setExpressInteractionListener(AdInteractionListener listener);

    void setVideoAdListener(PtgVideoAdListener listener);

    void setDownloadListener(PtgAppDownloadListener listener);

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView);
}
