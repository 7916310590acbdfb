/*
 * Adapts an external interstitial ad SDK to the mediation's custom interstitial contract.
 * loadCustomNetworkAd reads unit_id and click_close from serverExtra and initializes the SDK
 * through the shared init manager. On successful init it requests an interaction express ad and
 * keeps the loaded ad in interactionAd. It reports that ad as a cached load, or as a client-side
 * bid priced by its eCPM when startBiddingRequest set the bidding flag first. show attaches the
 * interaction listener just before display and relays events to mImpressListener, and destory
 * releases the ad.
 */
package com.anythink.network.fanwei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.interf.PtgInteractionAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;
import com.tk.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class FwATInterstitialAdapter extends CustomInterstitialAdapter {

    public static final String TAG = "FwATInterstitialAdapter";
    private String unitId;
    /**
     * Set only by startBiddingRequest before it enters the load path, and never reset; the load
     * callback reads it to choose between a bid result and a plain cache load.
     */
    boolean bidding = false;

    /**
     * Compared with "1" in onAdClicked; any other value, including the default "0", leaves the ad
     * open after a click.
     */
    private String clickClose = "0"; // 是否点击关闭

    /**
     * Assigned only in the load callback when a non-null ad arrives; show, isAdReady and destory
     * all read it, and destory clears it.
     */
    private PtgInteractionAd interactionAd;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // unit_id has no default, so a missing key fails the check below, while click_close falls
        // back to "0".
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        clickClose = ATInitMediation.getStringFromMap(serverExtra, "click_close", "0");

        // Checked before init so no SDK work starts without a placement or context; the failure
        // carries an empty error code.
        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "FanWei: unit_id or context is empty");
            return;
        }

        final Context usedContext = context.getApplicationContext();

        //初始化
        FwATInitManager.getInstance().initSDK(usedContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Loading starts only after init succeeds; an init failure becomes a load failure
                // carrying the init error text.
                startLoad(usedContext);
            }

            @Override
            public void onFail(String error) {
                notifyATLoadFail("", error);
            }
        });


    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {

        // Must be set before the load call, because the load callback reads it to take the bid
        // path.
        bidding = true;

        loadCustomNetworkAd(context, serverExtra, localExtra);

        // Returns at once; the bid outcome is reported later from the load callback.
        return true;


    }


    @Override
    public void show(Activity activity) {

        try {
            // Readiness is checked again at show time; an absent or unready ad is reported as a
            // video error instead of being shown.
            if (interactionAd != null && interactionAd.isReady()) {
                // The listener is attached only here, so SDK events are relayed only for an ad
                // that is being shown.
                interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                        if (clickClose.equals("1")) {
                            interactionAd.closureInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdShow();
                        }
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoStart();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoEnd();
                        }
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        if (mImpressListener != null) {
                            // A null error still produces a video-error callback, with an empty
                            // code and a fixed message.
                            if (adError != null) {
                                mImpressListener.onInterstitialAdVideoError(String.valueOf(adError.getErrorCode()), adError.getMessage());
                            } else {
                                mImpressListener.onInterstitialAdVideoError("", "onRenderError adError is null");
                            }
                        }
                    }
                });
                interactionAd.showInteractionAd(activity);
            } else {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("", "mInterstitialAd is null or is not ready");
                }
            }
        } catch (Throwable e) {
            // Any throwable raised while attaching the listener or showing is turned into a video
            // error instead of reaching the caller.
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "mInterstitialAd show exception:" + e.getMessage());
            }
        }


    }


    @Override
    public void destory() {
        // The null check makes repeated calls harmless, and clearing the field makes isAdReady
        // return false afterwards.
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }

    }

    @Override
    public String getNetworkPlacementId() {
        // Null until loadCustomNetworkAd has run.
        return unitId;
    }

    @Override
    public boolean isAdReady() {
        return interactionAd != null && interactionAd.isReady();
    }

    @Override
    public String getNetworkSDKVersion() {
        return FwATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return FwATInitManager.getInstance().getNetworkName();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return FwATInitManager.getInstance().getAdapterBridgeVersion();
    }

    private void startLoad(Context context) {

        loadInteractionAd(context);

    }

    private void loadInteractionAd(Context context) {
        try {
            // Only the slot id is set on the request.
            AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(unitId)
                    .build();

            PtgAdSdk.get().loadInteractionExpressAd(context, slot, new PtgAdNative.InteractionExpressAdListener() {

                @Override
                public void onInteractionAdLoad(PtgInteractionAd ad) {
                    if (ad != null) {
                        // Stored before branching, so show and isAdReady can use the ad on both
                        // the bidding and the non-bidding path.
                        interactionAd = ad;
                        if (bidding) {
                            // With no bidding listener set, a loaded bid ad is kept but nothing is
                            // reported.
                            if (mBiddingListener != null) {

                                interactionAd.getEcpm();

                                long price = interactionAd.getEcpm();
                                // A price of zero or less is a bid failure; for example, an eCPM
                                // of 0 yields "error price: 0". The ad stays stored in
                                // interactionAd.
                                if (price <= 0) {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                    return;
                                }

                                FwATBiddingNotice biddingNotice = new FwATBiddingNotice(interactionAd);
                                // For example, an eCPM of 150 is bid as 150 RMB cents, with the
                                // current time in milliseconds as the token string and a notice
                                // object built around the loaded ad.
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);

                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }


                    } else {

                        // A callback that delivers a null ad counts as a load failure.
                        notifyATLoadFail("", "mInterstitialAd is null");

                    }
                }


                @Override
                public void onError(AdError adError) {
                    if (adError != null) {
                        // The SDK's numeric error code is passed on as a string.
                        notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
                    } else {
                        notifyATLoadFail("", "onError adError is null");
                    }

                }

            });

        } catch (Throwable e) {
            // Exceptions from building the slot or starting the request become load failures.
            notifyATLoadFail("", "FanWei startLoadAd exception:" + e.getMessage());
        }
    }
}
