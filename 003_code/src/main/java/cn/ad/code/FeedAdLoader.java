/*
 * Loads feed ads through TTAdNative. It attaches a mediation slot whose mute flag comes from
 * AdSdkConfig.muted, then starts loadFeedAd with the built slot and a new LoadCallback. getAdType
 * reports 18 for this loader.
 */
package cn.ad.code;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class FeedAdLoader extends TTAdWrapper {

    public FeedAdLoader(Context context, AdInfo adInfo,
                        AdRequestParams adRequestParams, AdStatsCallback cb) {
        super(context, adInfo, adRequestParams, cb);
    }

    @Override
    public void loadAd(TTAdNative mTTAdNative, AdSlot.Builder adSlotBuilder) {
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMuted(AdSdkConfig.muted)
                .build();
        // The mediation slot has to be set before build() on the next call, or the request goes
        // out without it.
        adSlotBuilder.setMediationAdSlot(mediationAdSlot);

        mTTAdNative.loadFeedAd(adSlotBuilder.build(), new LoadCallback());
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
