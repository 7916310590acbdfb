/*
 * Loads one native self-rendered feed ad from the ad SDK and hands it to the AdListener. loadAd
 * builds request params from the unit id, the user id, optional extra info and a mute flag read
 * from serverExtras. The load callback wraps the returned data in a YtATFeedAd, using the same
 * activity and mute flag, and reports a one-item list with the ad's eCPM. SDK errors, null data
 * and exceptions while starting the load are all reported through onNativeAdFailToLoad.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.text.TextUtils;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdLoadListener;

import java.util.Map;

public class YtATNativeUnifiedAd extends YtATNativeAd {

    private final String tag = YtATNativeUnifiedAd.class.getSimpleName();

    private final AdListener listener;

    public YtATNativeUnifiedAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final Activity activity, SAAllianceAd saAllianceAd, final String unitId, final String userId, String extraInfo, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Exceptions thrown while building params or starting the load are reported as failures
        // with code "" and the exception message.
        try {
            final boolean mute = YtATConst.resolveVideoMuted(serverExtras, 1);

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(unitId);
            params.setMute(mute);
            params.setUserId(userId);
            if (!TextUtils.isEmpty(extraInfo)) {
                params.setExtraInfo(extraInfo);
            }
            saAllianceAd.loadSANativeFeedAd(params, new SANativeFeedAdLoadListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(String.valueOf(code), message);
                    }
                }

                @Override
                public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData adData) {
                    // Null data fails with code "" rather than producing an empty success list.
                    if (adData == null) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "native feed data is null");
                        }
                        return;
                    }
                    long bidEcpm = YtATConst.parseEcpm(adData.getECPM());
                    // activity and mute are final so that this callback can pass them to the
                    // wrapper.
                    YtATFeedAd ladAd = new YtATFeedAd(activity, adData, mute);
                    java.util.List<com.anythink.nativead.unitgroup.api.CustomNativeAd> list = new java.util.ArrayList<>(1);
                    list.add(ladAd);
                    // Unlike the express path, there is no separate data-loaded stage or render
                    // step here; success is reported as soon as the data arrives.
                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(list, saAllianceAd, bidEcpm);
                    }
                }

                @Override
                public void onResourceLoad() {
                }
            });
        } catch (Throwable t) {
            if (listener != null) {
                listener.onNativeAdFailToLoad("", "loadAd exception:" + t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
    }
}
