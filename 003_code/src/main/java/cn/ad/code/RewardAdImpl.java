package cn.ad.code;

import android.content.Context;

/**
 * A reward video ad of one network.
 */
public class RewardAdImpl extends AdBaseView<RewardListener> {
    public RewardAdImpl(Context context, AdInfo adInfo, RewardListener listener) {
        super(context, adInfo, listener);
    }
}
