/*
 * Adapts one ad network's splash ads to the mediation layer's custom splash adapter contract. A
 * load first checks the server parameters, then initialises the network SDK through
 * FwATInitManager, and only on success requests a splash ad sized from the local extras or the
 * display. The delivered ad is kept in splashAd, which show, isAdReady and destory all share. A
 * bidding request sets a flag before loading, so the load callback reports a price to the bidding
 * listener instead of signalling a cached load. Showing attaches an interaction listener that
 * forwards show, click and dismiss events and records how the splash ended.
 */
package com.anythink.network.fanwei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.interf.PtgSplashAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;
import com.tk.adsdk.lib.model.PtgAdLoadType;
import com.tk.adsdk.lib.provider.PtgAdNative;

import java.util.Map;
import java.util.Objects;

public class FwATSplashAdapter extends CustomSplashAdapter {
    private final String logTag = getClass().getSimpleName();
    /**
     * Filled by checkRequiredParams from the "unit_id" server extra; loadSplashAd2 reads it for
     * the ad slot, so it stays empty until a load has started.
     */
    private String unitId = "";
    /**
     * Set only when the load callback delivers a non-null ad, and cleared again by destory.
     */
    private PtgSplashAd splashAd;
    /**
     * Once set it stays true for this instance and routes every later load success to the bidding
     * listener.
     */
    boolean biddingRequested = false;
    PtgAdLoadType loadType = PtgAdLoadType.LOAD;

    @Override
    public void destory() {
        // Any throwable from the SDK's destroy is swallowed so teardown never propagates an error;
        // nulling the field makes isAdReady report false afterwards.
        try {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void loadCustomNetworkAd(final Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Besides validating, this call stores unitId, which has to happen before the SDK load
        // reads it.
        if (!checkRequiredParams(serverExtras, localExtras)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }
        // The application context is what the ad request receives, while initialisation gets the
        // context passed in.
        final Context appContext = activity.getApplicationContext();
        FwATInitManager.getInstance().initSDK(activity, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Loading starts only after initialisation succeeds; an init failure is reported
                // as a load failure carrying the manager's message.
                loadSplashAd2(appContext, localExtras);
            }

            @Override
            public void onFail(String errMsg) {
                notifyATLoadFail("", errMsg);
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        try {
            Objects.toString(viewGroup);
            // Without a present and ready ad, a show failure is reported, which also raises a
            // dismiss.
            if (splashAd != null && splashAd.isReady()) {
                // The listener is attached before showAd is called.
                splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Each ending records its own dismiss type before dismissing: 3 for time
                        // over, 2 for skip, 1 for any other dismiss, whatever its dismissCode.
                        mDismissType = 3;
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        mDismissType = 2;
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onDismiss(int dismissCode) {
                        mDismissType = 1;
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        Objects.toString(adError);
                        if (adError != null) {
                            // A render error becomes a show failure with the message
                            // "code:message", for example code 5 and message "x" give "5:x".
                            notifyShowFail(adError.getErrorCode() + ":" + adError.getMessage());
                        } else {
                            notifyShowFail("onError adError is null");
                        }
                    }
                });
                splashAd.showAd(viewGroup, activity);
            } else {
                notifyShowFail("mSplashAd is null or is not ready");
            }
        } catch (Throwable e) {
            // Any throwable while showing is converted into a show failure with its message.
            notifyShowFail(e.getMessage());
        }
    }


    @Override
    public boolean startBiddingRequest(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener listener) {
        // The flag has to be set before loading, because the load callback checks it to choose the
        // listener.
        biddingRequested = true;
        loadCustomNetworkAd(activity, serverExtras, localExtras);
        // Returns true at once; the bid outcome arrives later through mBiddingListener from the
        // load callback.
        return true;
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return FwATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public String getNetworkSDKVersion() {
        return FwATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return FwATInitManager.getInstance().getNetworkName();
    }

    private void loadSplashAd2(Context context, Map<String, Object> localExtras) {
        try {
            Thread.currentThread().getName();
            // Both sizes start at 0, so a missing key or a value that is not an integer leaves 0
            // and falls through to the display fallback below.
            int exWidth = 0;
            try {
                if (localExtras.containsKey("key_width")) {
                    // The extra's text is parsed as an int and then passed through dpToPx.
                    exWidth = dpToPx(context, Integer.parseInt(localExtras.get("key_width").toString()));
                }
            } catch (Throwable ignored) {
            }
            int exHeight = 0;
            try {
                if (localExtras.containsKey("key_height")) {
                    exHeight = dpToPx(context, Integer.parseInt(localExtras.get("key_height").toString()));
                }
            } catch (Throwable ignored) {
            }
            if (exWidth <= 0) {
                // A non-positive size falls back to the display pixels through dpToPx, for example
                // a width of 1080 at density 3.0 gives 360.
                exWidth = dpToPx(context, context.getResources().getDisplayMetrics().widthPixels);
            }
            if (exHeight <= 0) {
                exHeight = dpToPx(context, context.getResources().getDisplayMetrics().heightPixels);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(unitId)
                    .setAdLoadType(loadType)
                    .setExpressViewAcceptedDpSize(exWidth, exHeight)
                    .build();
            // The SDK reports through exactly one of these paths: error, timeout or a loaded ad.
            PtgAdSdk.get().loadSplashAd(context, adSlot, new PtgAdNative.SplashAdListener() {
                @Override
                public void onError(AdError adError) {
                    Objects.toString(adError);
                    if (adError != null) {
                        notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
                    } else {
                        notifyATLoadFail("", "onError adError is null");
                    }
                }

                @Override
                public void onTimeout() {
                    notifyATLoadFail("", "onTimeout");
                }

                @Override
                public void onSplashAdLoad(PtgSplashAd ptgSplashAd) {
                    Objects.toString(ptgSplashAd);
                    // A null ad counts as a load failure rather than a success.
                    if (ptgSplashAd != null) {
                        splashAd = ptgSplashAd;
                        if (biddingRequested) {
                            if (mBiddingListener != null) {
                                ptgSplashAd.getEcpm();
                                long price = ptgSplashAd.getEcpm();
                                // A positive eCPM succeeds as a price in RMB cents, with the
                                // current milliseconds as the token string and a notice wrapping
                                // the ad; zero or negative fails the bid with the price in the
                                // message.
                                if (price > 0) {
                                    FwATBiddingNotice biddingNotice = new FwATBiddingNotice(ptgSplashAd);
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                } else {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                }
                            }
                        } else {
                            // Outside bidding, the load listener is told the ad is cached.
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    } else {
                        notifyATLoadFail("", "mSplashAd is null");
                    }
                }
            });
        } catch (Throwable th) {
            // A throwable while building the slot or requesting the ad is reported as a load
            // failure with its message.
            notifyATLoadFail("", th.getMessage());
        }
    }

    /**
     * Divides the value by display density and rounds half up; a density of zero or less counts as
     * 1, so there is no division by zero, for example 1081 at density 2.0 gives 540.5 + 0.5, cast
     * to 541.
     */
    private static int dpToPx(Context context, float f) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1f;
        }
        return (int) (f / scale + 0.5f);
    }

    private void notifyShowFail(String msg) {
        // 99 marks a failed show and is stored even when no impression listener is set; with a
        // listener, error code "4006" is reported and a dismiss always follows, so the splash flow
        // ends either way.
        mDismissType = 99;
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", msg));
            mImpressionListener.onSplashAdDismiss();
        }
    }

    private boolean checkRequiredParams(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String sdk_placementId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        String slot_id = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        unitId = slot_id;
        // unitId is assigned even when the check fails; both values must be non-empty, and
        // TextUtils also treats null as empty.
        return !TextUtils.isEmpty(sdk_placementId) && !TextUtils.isEmpty(slot_id);
    }

}
