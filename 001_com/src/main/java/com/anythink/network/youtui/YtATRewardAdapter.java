/*
 * Adapts the network SDK's reward-video ad to the mediation framework's CustomRewardVideoAdapter
 * contract. A load or bid request first checks the unit id and requires an Activity. It then
 * initializes the SDK through the shared YtATInitManager, and only on success creates an
 * SAAllianceAd and requests a reward ad from it. When the ad arrives, the adapter stores it, marks
 * it ready, and forwards its interaction events to the impression listener. It then reports either
 * a cached load or a client-side bid priced from the ad's eCPM. show plays a loaded ad once, and
 * reward info captured on verification is exposed through getNetworkInfoMap.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频适配器
 *
 * <p>生命周期：initSDK → createSAAllianceAd → loadSARewardAd → show(showRewardAd) → 事件回调
 *
 * <p>静音：通过 SAAllianceAdParams.setMute(muted)
 */
public class YtATRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = YtATRewardAdapter.class.getSimpleName();

    /**
     * Passed with the server extras to YtATConst.resolveVideoMuted to pick the mute flag; the
     * splash adapter passes 1 instead.
     */
    private static final int AD_TYPE_ID = 0;

    private String unitId;
    /**
     * Defaults to false, but each load overwrites it from the server extras.
     */
    private boolean muted = false;
    /**
     * Stays null until the first reward verification, and while null getNetworkInfoMap falls back
     * to the parent's map.
     */
    private Map<String, Object> networkInfo;

    private SAAllianceAd allianceAd;
    private SARewardVideoAd rewardVideoAd;
    /**
     * Set by startBiddingRequest and never reset here, so every later load on this instance
     * reports through the bidding branch instead of the load listener.
     */
    private boolean biddingRequested = false;
    /**
     * True only between a successful load callback and the next show or destory call; isAdReady
     * and show both depend on it.
     */
    private boolean adReady = false;

    @Override
    public void destory() {
        if (rewardVideoAd != null) {
            // Errors from the SDK destroy are swallowed so the references below are always
            // cleared.
            try { rewardVideoAd.destroy(); } catch (Throwable ignored) {}
            rewardVideoAd = null;
        }
        allianceAd = null;
        adReady = false;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        if (networkInfo != null) {
            return networkInfo;
        }
        return super.getNetworkInfoMap();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Read before validation, so getNetworkPlacementId returns the requested id even when the
        // load fails right away.
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        muted = YtATConst.resolveVideoMuted(serverExtras, AD_TYPE_ID);

        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "youtui: unit_id or context is empty");
            return;
        }

        // loadRewardAd creates the ad object from this Activity, so other context types are
        // rejected before SDK init.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "youtui reward: context must be Activity");
            return;
        }
        final Activity activity = (Activity) context;
        final Context appContext = context.getApplicationContext();

        // The ad request starts only from the success callback; an init failure is reported as a
        // load failure carrying the init message.
        YtATInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadRewardAd(activity);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        try {
            // A second show after a play fails this check, because adReady is cleared below
            // whichever branch runs.
            if (allianceAd != null && rewardVideoAd != null && adReady) {
                allianceAd.showRewardAd(activity);
            } else if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("",
                        "mRewardAd is null or not ready");
            }
            // Cleared on both the success and the failure branch, which makes each loaded ad
            // single-use.
            adReady = false;
        } catch (Throwable e) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("",
                        "youtui show exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean isAdReady() {
        // Turns false once show has been called, even though rewardVideoAd is kept until destory.
        return rewardVideoAd != null && adReady;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras,
                                       Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Must be set before delegating so the load callback takes the bidding branch.
        biddingRequested = true;
        // 复用 loadCustomNetworkAd 流程，区别靠 biddingRequested 分支判断
        loadCustomNetworkAd(context, serverExtras, localExtras);
        // Returns at once; the bid result arrives later through mBiddingListener.
        return true;
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return YtATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return YtATInitManager.getInstance().getNetworkName();
    }

    // ────────── 私有：加载 ──────────

    private void loadRewardAd(final Activity activity) {
        try {
            String threadName = Thread.currentThread().getName();

            // Reset before the new request so a ready state left over from an earlier load is not
            // reported while this one is pending.
            adReady = false;
            // A new SAAllianceAd is made for each load; show and the bidding notice both use this
            // instance.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setUserId(getUserId());
            params.setPosId(unitId);
            params.setMute(muted);
            // The framework's user data is attached only when it is non-empty.
            if (!TextUtils.isEmpty(mUserData)) {
                params.setExtraInfo(mUserData);
            }

            allianceAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(SARewardVideoAd ad) {
                    // A null ad from the SDK is treated as a load failure.
                    if (ad == null) {
                        notifyATLoadFail("", "SARewardVideoAd is null");
                        return;
                    }
                    rewardVideoAd = ad;
                    adReady = true;

                    // Each SDK event maps to one impression-listener call, and each call is
                    // null-guarded because mImpressionListener may be unset.
                    rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayStart();
                        }

                        @Override
                        public void onAdClick() {
                            if (mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayClicked();
                        }

                        @Override
                        public void onVideoComplete() {
                            if (mImpressionListener != null) mImpressionListener.onRewardedVideoAdPlayEnd();
                        }

                        @Override
                        public void onVideoError() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayFailed("", "youtui video error");
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (mImpressionListener != null) mImpressionListener.onRewardedVideoAdClosed();
                        }

                        @Override
                        public void onRewardVerify(RewardInfo reward) {
                            // The reward info is cached before onReward fires, so it is already in
                            // getNetworkInfoMap when the framework handles the reward.
                            cacheRewardInfo(reward);
                            if (mImpressionListener != null) mImpressionListener.onReward();
                        }
                    });

                    if (biddingRequested) {
                        if (mBiddingListener != null) {
                            // The price comes from YtATConst.parseEcpm and is reported in RMB
                            // cents; a parsed price of 0 or below fails the bid, for example with
                            // fail("error price: 0").
                            long price = YtATConst.parseEcpm(rewardVideoAd.getECPM());
                            if (price <= 0) {
                                mBiddingListener.onC2SBidResult(
                                        ATBiddingResult.fail("error price: " + price));
                                return;
                            }
                            // The notice is built around the SAAllianceAd that produced this bid.
                            YtATBiddingNotice notice = new YtATBiddingNotice(allianceAd);
                            // The current time in milliseconds serves as the token, and the result
                            // is reported as already cached because the ad has finished loading.
                            mBiddingListener.onC2SBiddingResultWithCache(
                                    ATBiddingResult.success(price,
                                            String.valueOf(System.currentTimeMillis()), notice,
                                            ATAdConst.CURRENCY.RMB_CENT),
                                    null);
                        }
                    } else if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The SDK's numeric error code is forwarded as a string.
                    notifyATLoadFail(String.valueOf(code), msg);
                }

                @Override
                public void onResourceLoad() {
                    // 预加载完成，本适配器不使用。
                }
            });
        } catch (Throwable e) {
            // Any exception while creating the ad object or starting the request becomes a load
            // failure.
            notifyATLoadFail("", "youtui startLoadAd exception:" + e.getMessage());
        }
    }

    private void cacheRewardInfo(RewardInfo reward) {
        try {
            // A null reward still creates the map, so getNetworkInfoMap then returns an empty map
            // instead of the parent's.
            if (networkInfo == null) {
                networkInfo = new HashMap<>();
            }
            if (reward != null) {
                networkInfo.put("at_reward_info", reward.getExtraInfo());
            }
        } catch (Throwable e) {
            // Errors are printed rather than rethrown, so a bad reward object cannot stop the
            // onReward call that follows.
            e.printStackTrace();
        }
    }
}
