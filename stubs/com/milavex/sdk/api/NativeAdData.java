/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface NativeAdData {
    interface NativeAdMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(AdError adError);
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getCTAText();

    List<MilaVexImage> getImageList();

    int getAdPatternType();

    int getAdInteractiveType();

    int getVideoWidth();

    int getVideoHeight();

    double getVideoDuration();

    long getPrice();

    AdAppInfo getAdAppInfo();

    View getFeedView();

    void setVideoMute(boolean mute);

    void setNativeAdEventListener(NativeAdEventListener listener);

    void setNativeAdMediaListener(NativeAdMediaListener listener);

    void bindViewForInteraction(ViewGroup container, List<View> clickViews, NativeAdEventListener listener);

    void bindMediaView(ViewGroup mediaView, NativeAdMediaListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void sendWinNotification(Map<String, Object> params);

    void sendLossNotification(Map<String, Object> params);

    void destroy();
}
