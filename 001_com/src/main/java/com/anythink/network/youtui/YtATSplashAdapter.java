/*
 * Adapts the network SDK's splash ad to the framework's CustomSplashAdapter contract, along the
 * same path as the reward adapter. It checks the unit id and requires an Activity, initializes the
 * SDK through YtATInitManager, then creates an SAAllianceAd and requests a splash within a
 * timeout. On load it forwards show, click, skip and time-over events to the impression listener,
 * and reports either a cached load or a client-side bid priced from eCPM. show renders into the
 * given container once, and any failure to show is reported as a show failure followed by a
 * dismiss.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

/**
 * 开屏广告适配器
 *
 * <p>关键约束：
 * - 加载时 context 必须是 Activity
 * - muted 默认 true
 * - 加载超时：使用 mFetchAdTimeout，未设置（<= 0）时为 5s
 */
public class YtATSplashAdapter extends CustomSplashAdapter {

    /**
     * Passed to YtATConst.resolveVideoMuted to pick the mute flag; the reward adapter passes 0.
     */
    private static final int AD_TYPE_ID = 1;

    private final String logTag = YtATSplashAdapter.class.getSimpleName();

    /**
     * Empty rather than null before the first load; each load overwrites it from the server
     * extras.
     */
    private String unitId = "";
    /**
     * Defaults to true, but each load replaces it with the resolved value.
     */
    private boolean muted = true;

    private SAAllianceAd allianceAd;
    private SASplashAd splashAd;
    /**
     * Set by startBiddingRequest and never reset, so later loads on this instance also take the
     * bidding branch.
     */
    private boolean biddingRequested = false;
    /**
     * True only between a successful load callback and the next show or destory call.
     */
    private boolean adReady = false;

    @Override
    public void destory() {
        try {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            allianceAd = null;
            adReady = false;
        } catch (Throwable ignored) {}
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        muted = YtATConst.resolveVideoMuted(serverExtras, AD_TYPE_ID);

        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "youtui: unit_id or context is empty");
            return;
        }
        // loadSplashAd creates the ad object from this Activity, so other context types are
        // rejected here.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "youtui splash: context must be Activity");
            return;
        }
        final Activity activity = (Activity) context;

        // The splash request starts only after SDK init succeeds; an init failure becomes a load
        // failure.
        YtATInitManager.getInstance().initSDK(context.getApplicationContext(), serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadSplashAd(activity);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        try {
            // A container is also required because the splash is rendered into it.
            if (allianceAd != null && splashAd != null && adReady && container != null) {
                allianceAd.showSplash(container);
            } else {
                // Any missing piece produces show failure 4006 followed by a dismiss.
                notifyShowFailure("mSplashAd is null / not ready / container is null");
            }
            // Cleared after every attempt, so each loaded splash is shown at most once.
            adReady = false;
        } catch (Throwable e) {
            notifyShowFailure(e.getMessage());
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras,
                                       Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Must be set before delegating so the load callback reports through the bidding listener.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && adReady;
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

    // ────────── 私有 ──────────

    private void loadSplashAd(final Activity activity) {
        try {
            String threadName = Thread.currentThread().getName();

            // Reset so isAdReady stays false while this request is pending.
            adReady = false;
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(unitId);
            params.setMute(muted);
            params.setUserId(getUserId());
            // The framework's user data is attached only when it is non-empty.
            if (!TextUtils.isEmpty(mUserData)) {
                params.setExtraInfo(mUserData);
            }

            // A positive mFetchAdTimeout is used as given, otherwise 5000 ms; for example 0 or -1
            // gives 5000, and 3000 stays 3000.
            int timeoutMs = this.mFetchAdTimeout > 0 ? this.mFetchAdTimeout : 5000;
            allianceAd.loadSASplashAd(params, null, timeoutMs, new SASplashAdLoadListener() {
                @Override
                public void onSplashAdLoad(SASplashAd ad) {
                    // A null ad from the SDK is treated as a load failure.
                    if (ad == null) {
                        notifyATLoadFail("", "SASplashAd is null");
                        return;
                    }
                    splashAd = ad;
                    adReady = true;

                    splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                        @Override public void onAdShow() {
                            if (mImpressionListener != null) mImpressionListener.onSplashAdShow();
                        }
                        @Override public void onAdClick() {
                            if (mImpressionListener != null) mImpressionListener.onSplashAdClicked();
                        }
                        @Override public void onAdSkip() {
                            // Dismiss type 2 marks a user skip; onAdTimeOver dismisses without
                            // changing mDismissType.
                            mDismissType = 2; // 用户跳过
                            if (mImpressionListener != null) mImpressionListener.onSplashAdDismiss();
                        }
                        @Override public void onAdTimeOver() {
                            if (mImpressionListener != null) mImpressionListener.onSplashAdDismiss();
                        }
                    });

                    if (biddingRequested) {
                        if (mBiddingListener != null) {
                            // The price is parsed from the SDK's eCPM in RMB cents, and a price of
                            // 0 or below fails the bid.
                            long price = YtATConst.parseEcpm(splashAd.getECPM());
                            if (price <= 0) {
                                mBiddingListener.onC2SBidResult(
                                        ATBiddingResult.fail("error price: " + price));
                                return;
                            }
                            // The notice is built around the SAAllianceAd that produced this bid.
                            YtATBiddingNotice notice = new YtATBiddingNotice(allianceAd);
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
                    notifyATLoadFail(String.valueOf(code), msg);
                }

                @Override
                public void onResourceLoad() {}

                @Override
                public void onTimeOut() {
                    // The SDK's own timeout callback is also reported as a load failure.
                    notifyATLoadFail("", "youtui splash timeout");
                }
            });
        } catch (Throwable e) {
            // Any exception while creating the ad object or starting the request becomes a load
            // failure.
            notifyATLoadFail("", "youtui startLoadAd exception:" + e.getMessage());
        }
    }

    private void notifyShowFailure(String msg) {
        // Set before the listener calls so the dismiss fired below sees 99 rather than the skip
        // value.
        mDismissType = 99;
        if (mImpressionListener != null) {
            // Reports framework error code 4006 with the given message, then fires dismiss
            // immediately; with no impression listener, only mDismissType changes.
            mImpressionListener.onSplashAdShowFail(
                    ErrorCode.getErrorCode("4006", "", msg));
            mImpressionListener.onSplashAdDismiss();
        }
    }
}
