/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoError(int errorCode, String extra);

        void onSkippedVideo();

        void onRenderError(AdError adError);

        void onVideoProgressUpdate(long current, long duration);

        void onRewardVerify(boolean rewardVerify, Bundle extra);
    }

    boolean isReady();

    NativeAdvertData getAdvertData();

    long getEcpm();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();
}
