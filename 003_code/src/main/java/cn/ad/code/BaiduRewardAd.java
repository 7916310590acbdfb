package cn.ad.code;

import android.content.Context;

/**
 * The Baidu network's RewardAdImpl.
 */
public class BaiduRewardAd extends RewardAdImpl {
    public BaiduRewardAd(Context context, AdInfo adInfo, RewardListener listener) {
        super(context, adInfo, listener);
    }
}
