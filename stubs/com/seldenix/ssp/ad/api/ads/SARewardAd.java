/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.ads;

import android.app.Activity;

import com.seldenix.ssp.ad.bean.RewardInfo;

import java.util.HashMap;

public interface SARewardAd {
    interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdError(int code, String msg);

        void onAdRewardVerify(RewardInfo rewardInfo);

        void onDownloadTipDialogShow();

        void onDownloadTipDialogClose();

        void onAdDetailsActivityShow();

        void onAdDetailsActivityClose();

        void onAdShakeData(HashMap<String, Double> data);
    }

    void setRewardAdInteractionListener(InteractionListener listener);

    void showRewardAdInActivity(Activity activity);

    void destroy();
}
