/*
 * Loads and shows a rewarded video ad through the KsRewardVideoAd SDK types, behind the
 * BaseAdController contract. loadAd initializes the SDK through KsSdkHelper and, once that
 * succeeds, posts a load of the slot id. LoadListener keeps the first returned ad, attaches an
 * InteractionListener and reports loaded and then cached to the callback. InteractionListener
 * translates show, click, close, completion, reward and play-error events into AdListenerImpl
 * calls. Most other methods read rewardAd, which stays null until a load succeeds.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAd3 extends BaseAdController {

    /**
     * Filled lazily by getCachedExtras and reused after that.
     */
    public HashMap<String, Object> extras = null;
    /**
     * Set by LoadListener and null until a load succeeds.
     */
    public KsRewardVideoAd rewardAd;

    public RewardVideoAd3(Context context, AdInfo adInfo, AdListenerImpl callback) {
        super(context, adInfo, callback);
    }

    @Override
    public Object getRewardAd() {
        return rewardAd;
    }

    @Override
    public void loadAd() {
        // Captured before init, so the posted task uses the slot id as it was when loadAd was
        // called.
        final String adId = adInfo.slotId;
        KsSdkHelper.initSdk(context, adInfo.appId, adInfo.posId, new SuccessCallback() {
            @Override
            public void onSuccess() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        long positionId = 0;
                        try {
                            // A slot id that is not a number falls back to position 0 instead of
                            // failing.
                            positionId = Long.parseLong(adId);
                        } catch (Exception ignored) {
                        }
                        KsScene scene = new KsScene.Builder(positionId).build();
                        KsAdSdkWrapper.getInstance().loadRewardVideoAd(scene, new
 LoadListener());
                    }
                });
            }
        });
    }

    @Override
    public void setExtras(Map<String, Object> params) {
        // The bid params go to the helper together with rewardAd, which is null before a load
        // succeeds.
        KsSdkHelper.setBidPrice(rewardAd, params);
    }

    @Override
    public void showVideo(Activity activity) {
        // Created once, on first show, with an empty listener.
        if (requestHelper == null) {
            requestHelper = new AdRequestHelper(new AdRequestHelper.RequestListener() {
            });
        }
        // Orientation 2 selects landscape, and sound is on unless adInfo.muted. rewardAd must
        // already be loaded, because it is used without a null check.
        boolean isLandscape = adInfo.orientation == 2;
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(!adInfo.muted).showLandscape(isLandscape).build();
        rewardAd.showRewardVideoAd(activity, videoPlayConfig);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getInteractionType() {
        return KsSdkHelper.convertInteractionType(rewardAd);
    }

    @Override
    public boolean isValid() {
        // Once an ad is loaded, its own enable flag decides; before that, the base check applies.
        return rewardAd != null ? rewardAd.isAdEnable() : super.isValid();
    }

    @Override
    public Map<String, Object> getCachedExtras() {
        try {
            // Double-checked, so extras is built at most once. If rewardAd is still null or
            // building throws, extras stays null and a later call tries again.
            if (extras == null) {
                synchronized (this) {
                    if (extras == null) {
                        if (rewardAd != null) {
                            AdInfoFinder adInfoFinder = new AdInfoFinder(rewardAd, 2);
                            org.json.JSONObject cachedAdInfo = adInfoFinder.getAdInfo();
                            extras = JsonUtils.toMap(cachedAdInfo);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        return extras;
    }

    @Override
    public int getPriority() {
        // The same value 10 is passed as the first argument of the load-error and play-error
        // notifications below.
        return 10;
    }

    @Override
    public void updateParams(Map<String, Object> params) {
        KsSdkHelper.reportExposureFailed(rewardAd, params);
    }

    public class LoadListener implements KsLoadManager.RewardVideoAdListener {

        @Override
        public void onRequestResult(int adNum) {

        }

        @Override
        public void onError(int code, String msg) {
            // The SDK's error code and message are forwarded along with this ad's priority value.
            if (callback != null) {
                ((AdListenerImpl) callback).notifyLoadError(10, code, msg);
            }
        }

        @Override
        public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {

        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
            // Only the first ad of a non-empty list is used. An empty or null list reports
            // nothing, so the callback hears neither success nor error.
            if (ads != null && ads.size() > 0) {
                rewardAd = ads.get(0);
                rewardAd.setRewardAdInteractionListener(new InteractionListener());

                // onAdLoaded is reported before onRewardVideoCached.
                if (callback != null) {
                    ((AdListenerImpl) callback).onAdLoaded(RewardVideoAd3.this);
                    ((AdListenerImpl) callback).onRewardVideoCached();
                }
            }
        }
    }


    public class InteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdClicked() {
            AdCallback listener = callback;
            if (listener != null) {
                ((AdListenerImpl) callback).onAdClicked();
            }
        }

        @Override
        public void onPageDismiss() {
            // Closing the video page is reported as an ad close.
            AdCallback listener = callback;
            if (listener != null) {
                ((AdListenerImpl) callback).onAdClosed();
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            // The SDK's code and extra are dropped; the callback always gets -1 and a null
            // message.
            if (callback != null) {
                ((AdListenerImpl) callback).notifyError(10, -1, null);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            if (callback != null) {
                ((AdListenerImpl) callback).onVideoComplete();
            }
        }

        @Override
        public void onVideoSkipToEnd(long p0) {

        }

        @Override
        public void onVideoPlayStart() {
            // The start of playback counts as the ad being shown.
            if (callback != null) {
                ((AdListenerImpl) callback).onAdShow();
            }
        }

        @Override
        public void onRewardVerify() {
            // Only the no-argument reward verification grants the reward; the other verify
            // callbacks do nothing.
            if (callback != null) {
                ((AdListenerImpl) callback).onReward();
            }
        }

        @Override
        public void onExtraRewardVerify(int p0) {

        }

        @Override
        public void onRewardStepVerify(int p0, int p1) {

        }

        @Override
        public void onRewardVerify(Map<String, Object> map) {

        }
    }
}
