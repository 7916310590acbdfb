/*
 * Relays the server's reward verification result for a RewardVideoAd. It reports stage 11 with
 * status 1 on success, or status 2 with the message on error, then passes the ConfigItem to
 * onRewardVerify if the listener is a RewardVideoAdListener2.
 */
package com.sollalin.mob.ad;

import com.lanlevio.adapter.lemon.ConfigItem;
import com.lanlevio.adapter.lemon.RewardVideoAdListener2;
import com.sollalin.log.LogReporter;

public class RewardVerifyCallback implements AdRequestHandler.ResponseCallback {
    public final RewardVideoAd rewardAd;
    public final ConfigItem rewardInfo;

    @Override
    public final void onSuccess() {
        LogReporter.reportStage(rewardAd.activity, 11, 0, 1, "");
        if (rewardAd.adListener != null && rewardAd.adListener instanceof RewardVideoAdListener2) {
            rewardInfo.setEnabled(true);
            ((RewardVideoAdListener2) rewardAd.adListener).onRewardVerify(rewardInfo);
        }
    }

    /**
     * On error the item is disabled and carries the error code in its port and the message in its
     * username before delivery.
     */
    @Override
    public final void onError(int code, String message) {
        LogReporter.reportStage(rewardAd.activity, 11, 0, 2, message);
        if (rewardAd.adListener != null && rewardAd.adListener instanceof RewardVideoAdListener2) {
            rewardInfo.setEnabled(false);
            rewardInfo.setPort(code);
            rewardInfo.setUsername(message);
            ((RewardVideoAdListener2) rewardAd.adListener).onRewardVerify(rewardInfo);
        }
    }

    public RewardVerifyCallback(RewardVideoAd ad, ConfigItem info) {
        this.rewardAd = ad;
        this.rewardInfo = info;
    }
}
