/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.sigmob.windad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.sdk.base.models.WindAdMetaData;
import com.sigmob.windad.WindAdError;

import standin.BlankAdView;

import java.util.List;

public interface WindNativeAdData {
    /** A blank ad: no material; bound into the app's container, where it is exposed, and closed when tapped. */
    class Blank implements WindNativeAdData {
        public WindAdMetaData getWindAdMetaData() { return null; }
        public String getTitle() { return ""; }
        public String getDesc() { return ""; }
        public String getCTAText() { return ""; }
        public String getIconUrl() { return null; }
        public Bitmap getAdLogo() { return null; }
        public List<SigImage> getImageList() { return null; }
        public int getAdPatternType() { return 0; }
        public int getInteractionType() { return 0; }
        public String getEcpm() { return null; }
        public String getCurrency() { return null; }
        public long getVideoDuration() { return 0; }
        public int getVideoWidth() { return 0; }
        public int getVideoHeight() { return 0; }
        public String getVideoCoverImageUrl() { return null; }
        public AdAppInfo getAdAppInfo() { return null; }
        public void setVideoMute(boolean mute) { }
        public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) { }
        public void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener) { }
        public void startVideo() { }
        public void pauseVideo() { }
        public void resumeVideo() { }
        public void stopVideo() { }
        public void destroy() { }

        public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView, NativeADEventListener listener) {
            container.addView(new BlankAdView(container.getContext(), listener::onAdExposed, listener::onAdDetailDismiss));
        }
    }

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(WindAdError error);
    }

    WindAdMetaData getWindAdMetaData();

    String getTitle();

    String getDesc();

    String getCTAText();

    String getIconUrl();

    Bitmap getAdLogo();

    List<SigImage> getImageList();

    int getAdPatternType();

    int getInteractionType();

    String getEcpm();

    String getCurrency();

    long getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    String getVideoCoverImageUrl();

    AdAppInfo getAdAppInfo();

    void setVideoMute(boolean mute);

    void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView, NativeADEventListener listener);

    void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    void bindMediaView(ViewGroup mediaContainer, NativeADMediaListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void destroy();
}
