/*
 * Wraps a PtgAdSdk rewarded-video ad in the CustomRewardVideoAdapter lifecycle. A load through
 * loadCustomNetworkAd, or through startBiddingRequest, which sets the bidding flag first,
 * initializes the SDK via FwATInitManager and then runs loadRewardAd. The loaded ad is kept in
 * rewardVideoAd and reported either as a cache load or as a bid price. show attaches a listener
 * that forwards playback, click, close and reward events to mImpressionListener. storeRewardInfo
 * keeps the reward bundle in networkInfo for getNetworkInfoMap, and destory releases the ad.
 */
package com.anythink.network.fanwei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.interf.PtgRewardVideoAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;
import com.tk.adsdk.lib.provider.PtgAdNative;

import java.util.HashMap;
import java.util.Map;

public class FwATRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = "FwATRewardAdapter";
    /**
     * Set from the server "unit_id" on each load, used as the SDK slot id, and returned by
     * getNetworkPlacementId.
     */
    private String placementId;

    /**
     * Stays null until onRewardVideoAdLoad delivers a non-null ad and becomes null again after
     * destory; show and isAdReady both check it.
     */
    private PtgRewardVideoAd rewardVideoAd;
    /**
     * Only startBiddingRequest assigns this and nothing resets it, so every later load on the same
     * instance reports through mBiddingListener instead of mLoadListener.
     */
    private boolean bidding = false;
    /**
     * Created lazily by storeRewardInfo, so getNetworkInfoMap returns null until the first reward
     * callback.
     */
    private Map<String, Object> networkInfo;

    @Override
    public void destory() {
        // The null check makes repeated calls harmless, and clearing the field makes isAdReady
        // return false afterwards.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverInfo, Map<String, Object> localInfo) {
        placementId = ATInitMediation.getStringFromMap(serverInfo, "unit_id");
        // A null or empty unit id, or a null context, fails the load before the SDK is touched.
        if (TextUtils.isEmpty(placementId) || context == null) {
            notifyATLoadFail("", "FanWei: unit_id or context is empty");
            return;
        }
        final Context appContext = context.getApplicationContext();
        // The ad request waits for SDK initialization, and localInfo is captured so loadRewardAd
        // can read the reward name and amount.
        FwATInitManager.getInstance().initSDK(appContext, serverInfo, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadRewardAd(appContext, localInfo);
            }


            @Override
            public void onFail(String errorMsg) {
                // An initialization failure is reported as a load failure with an empty error
                // code.
                notifyATLoadFail("", errorMsg);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        try {
            // An ad that is missing or not ready is reported as a play failure instead of being
            // shown.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                // The listener is attached at show time, so each event goes to whatever
                // mImpressionListener holds when the callback fires.
                rewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    // Skip, start, pause, resume and progress events have no counterpart here and
                    // are ignored.
                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, String extra) {
                        if (mImpressionListener != null) {
                            // The numeric code becomes a string by concatenation, so errorCode 3
                            // is reported as "3".
                            mImpressionListener.onRewardedVideoAdPlayFailed("" + errorCode, extra);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        if (mImpressionListener != null) {
                            // A null AdError still produces a play failure, with an empty code and
                            // a fixed message.
                            if (adError != null) {
                                mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getErrorCode()), adError.getMessage());
                            } else {
                                mImpressionListener.onRewardedVideoAdPlayFailed("", "onRenderError adError is null");
                            }
                        }
                    }

                    @Override
                    public void onVideoProgressUpdate(long position, long duration) {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, Bundle bundle) {
                        // The bundle is stored before the listener is called, so getNetworkInfoMap
                        // already holds it inside onReward or onRewardFailed. It is stored even
                        // when verification fails.
                        storeRewardInfo(bundle);
                        if (mImpressionListener != null) {
                            if (rewardVerify) {
                                mImpressionListener.onReward();
                            } else {
                                mImpressionListener.onRewardFailed();
                            }
                        }
                    }
                });
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "mRewardVideoAd is null or is not ready");
                }
            }
        } catch (Throwable e) {
            // Any Throwable from the readiness check, the listener setup or the show call is
            // reported as a play failure.
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("", "mRewardVideoAd show exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> mediationBidRequestInfoMap, Map<String, Object> localInfo, ATBiddingListener biddingListener) {
        // The flag must be set before loading because onRewardVideoAdLoad reads it to choose the
        // bidding path. Returning true only means a request started; the price arrives later.
        bidding = true;
        loadCustomNetworkAd(context, mediationBidRequestInfoMap, localInfo);
        return true;
    }

    @Override
    public String getNetworkName() {
        // The name, SDK version and bridge version all come from the shared FwATInitManager
        // singleton.
        return FwATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkSDKVersion() {
        return FwATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return FwATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfo;
    }

    @Override
    public boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    private void loadRewardAd(Context context, Map<String, Object> localMap) {
        try {
            String rewardName = ATInitMediation.getStringFromMap(localMap, "reward_name");
            // A missing "reward_amount" becomes -1, which is passed to the slot unchanged.
            int rewardAmount = ATInitMediation.getIntFromMap(localMap, "reward_amount", -1);
            // The user id and media extra come from the base-class fields mUserId and mUserData.
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(placementId)
                    .setRewardAmount(rewardAmount)
                    .setRewardName(rewardName)
                    .setUserID(mUserId)
                    .setMediaExtra(mUserData)
                    .build();
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, new PtgAdNative.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                    if (ad != null) {
                        rewardVideoAd = ad;
                        // In bidding mode onAdCacheLoaded is never called, and the method returns
                        // even when mBiddingListener is null.
                        if (bidding) {
                            if (mBiddingListener != null) {
                                ad.getEcpm();
                                long price = rewardVideoAd.getEcpm();
                                // A price of zero or less fails the bid; for example, getEcpm
                                // returning 0 gives "error price: 0". The ad still stays in
                                // rewardVideoAd.
                                if (price <= 0) {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                    return;
                                }
                                FwATBiddingNotice notice = new FwATBiddingNotice(rewardVideoAd);
                                // A successful bid reports the price in RMB cents, uses the
                                // current time in milliseconds as a string token, and passes a
                                // FwATBiddingNotice built from the loaded ad.
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", notice, ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                            return;
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    } else {
                        // A callback with a null ad counts as a load failure.
                        notifyATLoadFail("", "rewardVideoAd is null");
                    }
                }

                @Override
                public void onError(AdError adError) {
                    if (adError != null) {
                        // The SDK error code is converted to a string for the base-class failure
                        // report.
                        notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
                    } else {
                        notifyATLoadFail("", "onError adError is null");
                    }
                }

                // The cached callback is ignored; readiness is checked through isReady at show
                // time.
                @Override
                public void onRewardVideoCached(PtgRewardVideoAd ad) {
                }
            });
        } catch (Throwable e) {
            // Exceptions from building the slot or starting the request are reported as load
            // failures.
            notifyATLoadFail("", "FanWei startLoadAd exception:" + e.getMessage());
        }
    }

    private void storeRewardInfo(Bundle bundle) {
        try {
            if (networkInfo == null) {
                networkInfo = new HashMap<>();
            }
            // A new map replaces any earlier reward info on each callback, and it stays empty when
            // the bundle is null.
            Map<String, Object> rewardMap = new HashMap<>(4);
            if (bundle != null) {
                rewardMap.put("fw_bundle", bundle);
            }
            networkInfo.put("at_reward_info", rewardMap);
        } catch (Throwable e) {
            // Failures here are only printed, so a reward callback never throws from this step.
            e.printStackTrace();
        }
    }

}
