/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.sdk.base.models.WindAdMetaData;
import com.sigmob.windad.WindAdError;

import java.util.List;

public interface WindNativeAdData {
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
