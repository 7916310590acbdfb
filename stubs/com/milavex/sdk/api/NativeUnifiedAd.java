/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.BlankAdView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAd extends BaseAd {
    private final NativeAdLoadListener listener;
    private ApkDownloadListener downloadListener;

    public NativeUnifiedAd(AdRequest request, NativeAdLoadListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onAdError(error);
    }

    @Override
    void onFill(Context context) {
        listener.onAdLoad(Collections.singletonList(new Blank(context)));
    }

    public void setApkDownloadListener(ApkDownloadListener listener) {
        downloadListener = listener;
    }

    /** A blank express ad: its feed view reports exposure when on screen and a click when tapped. */
    static class Blank implements NativeAdData {
        private final View view;
        private NativeAdEventListener events;

        Blank(Context context) {
            view = new BlankAdView(context, () -> events.onAdExposed(), () -> events.onAdClicked());
        }

        public String getTitle() { return ""; }
        public String getDesc() { return ""; }
        public String getIconUrl() { return null; }
        public String getCTAText() { return ""; }
        public List<MilaVexImage> getImageList() { return Collections.emptyList(); }
        public int getAdPatternType() { return 0; }
        public int getAdInteractiveType() { return 0; }
        public int getVideoWidth() { return 0; }
        public int getVideoHeight() { return 0; }
        public double getVideoDuration() { return 0; }
        public long getPrice() { return 0; }
        public AdAppInfo getAdAppInfo() { return null; }
        public View getFeedView() { return view; }
        public void setVideoMute(boolean mute) { }
        public void setNativeAdEventListener(NativeAdEventListener listener) { events = listener; }
        public void setNativeAdMediaListener(NativeAdMediaListener listener) { }
        public void bindViewForInteraction(ViewGroup container, List<View> clickViews, NativeAdEventListener listener) { }
        public void bindMediaView(ViewGroup mediaView, NativeAdMediaListener listener) { }
        public void startVideo() { }
        public void pauseVideo() { }
        public void resumeVideo() { }
        public void stopVideo() { }
        public void sendWinNotification(Map<String, Object> params) { }
        public void sendLossNotification(Map<String, Object> params) { }
        public void destroy() { }
    }
}
