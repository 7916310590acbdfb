/*
 * Public reward ad handle returned to the developer; every method forwards to the manager it
 * wraps. show casts that manager to RewardManager, so the wrapper has to wrap one, as
 * RewardAdCallback does.
 */
package com.lantedex.reward.common;

import android.app.Activity;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.base.bean.AdnInfo;
import com.lantedex.common.BaseAdManager;
import com.lantedex.common.BaseUMTAd;
import com.lantedex.reward.api.RewardManager;

import java.util.Map;

public class RewardAdWrapper extends BaseUMTAd implements UMTRewardAd {

    public BaseAdManager target;

    public RewardAdWrapper(BaseAdManager target) {
        this.target = target;
    }

    @Override
    public void notifyBiddingWin(Map<String, String> winBiddingMap) {
        target.handleNotifyBiddingWin(winBiddingMap);
    }

    @Override
    public void notifyBiddingLoss(Map<String, String> loseBiddingMap) {
        target.handleNotifyBiddingLoss(loseBiddingMap);
    }

    @Override
    public void destroy() {
        target.destroy();
    }

    @Override
    public AdnReadyStatus isValid() {
        return target.isValid();
    }

    @Override
    public AdnInfo getAdnInfo() {
        // A new AdnInfo is built from the manager's export bean on each call.
        return new AdnInfo(target.getExportAdBean());
    }

    @Override
    public String getRequestId() {
        return target.getAdRequestId();
    }

    /**
     * Goes through RewardManager.show, so its once-only rule and null-activity handling apply.
     */
    @Override
    public void show(Activity activity) {
        ((RewardManager) target).show(activity);
    }

}
