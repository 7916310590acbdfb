package com.lantedex.reward.common;

import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.interfaces.IAdnBridge;

/** The reward video's events on top of show, click and dismiss. */
public interface RewardEventListener extends AdnEventListener {
    void onVideoPlayStart(IAdnBridge adnAdapter);

    void onVideoPlayComplete(IAdnBridge adnAdapter);

    void onVideoPlayError(IAdnBridge adnAdapter, ErrorBean error);

    void onRewardVerify(IAdnBridge adnAdapter);

    void onVideoSkip(IAdnBridge adnAdapter);
}
