/*
 * Adapts FanWei (Ptg SDK) express banners to the mediation banner interface. As written,
 * loadCustomNetworkAd records the unit id and then reports a load failure with a not-supported
 * message. A bidding request goes through the same method and ends the same way. loadBannerAd and
 * renderAd hold a two-stage path: request an express ad for the slot, keep it and its view in
 * fields, then attach an interaction listener and render, reporting readiness or a bid only once
 * rendering succeeds. isAdReady and getBannerView read those fields, and destory releases the
 * express ad.
 */
package com.anythink.network.fanwei;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.tk.adsdk.lib.PtgAdSdk;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.AdSlot;
import com.tk.adsdk.lib.provider.PtgAdNative;

import java.util.Map;
import java.util.Objects;

public class FwATBannerAdapter extends CustomBannerAdapter {
    public static final String TAG = "FwATBannerAdapter";

    private String placementId;

    /**
     * Set by the load callback and cleared by destory; the render listener reads this field, not
     * the renderAd parameter.
     */
    private PtgNativeExpressAd expressAd;

    private View mBannerView;

    boolean bidding = false;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        placementId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        // Every call ends here in a failure with an empty code; placementId is still kept so
        // getNetworkPlacementId can report it.
        notifyATLoadFail("", "not support FanWei banner");
    }

    private void loadBannerAd(Context context) {
        try {
            Thread.currentThread().getName();

            // The slot carries only the placement id.
            AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(placementId)
                    .build();

            PtgAdSdk.get().loadBannerExpressAd(context, slot, new PtgAdNative.NativeExpressAdListener() {

                @Override
                public void onError(AdError adError) {
                    Objects.toString(adError);
                    // A null error still produces a failure, so the mediation layer always
                    // receives a callback.
                    if (adError != null) {
                        notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
                    } else {
                        notifyATLoadFail("", "onRenderFail adError is null");
                    }
                }

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd adData) {
                    Objects.toString(adData);
                    if (adData != null) {
                        expressAd = adData;

                        // The view is taken before rendering so that getBannerView can return it
                        // once the render succeeds.
                        mBannerView = expressAd.getExpressAdView();
                        renderAd(expressAd);
                    } else {
                        notifyATLoadFail("", "mBannerAd is null");
                    }
                }
            });

        } catch (Throwable t) {
            notifyATLoadFail("", "octopus startLoadAd exception:" + t.getMessage());
        }
    }

    @Override
    public void destory() {
        // The null check makes repeated calls harmless, and nulling the field makes isAdReady
        // return false afterwards.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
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

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public boolean isAdReady() {
        // All three must hold: an ad kept, the SDK reporting it ready, and a view taken from it.
        return expressAd != null && expressAd.isReady() && mBannerView != null;
    }

    private void renderAd(PtgNativeExpressAd adData) {
        if (adData != null) {
            // The listener is attached before render() at the end, so the render outcome reaches
            // it.
            adData.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {

                @Override
                public void onAdShow() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onRenderSuccess(View adView) {
                    // In bidding, the price comes from getEcpm as a long; zero or below fails,
                    // e.g. -1 reports "error price: -1". A positive price is sent in RMB cents,
                    // with a timestamp as the bid id, a notice wrapping the express ad, and a null
                    // cache object because the view is already held in mBannerView.
                    if (bidding) {
                        if (mBiddingListener != null) {
                            expressAd.getEcpm();
                           long price = expressAd.getEcpm();
                            if (price <= 0) {
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                return;
                            }
                            FwATBiddingNotice biddingNotice = new FwATBiddingNotice(expressAd);
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            // Outside bidding, success is signalled with no ad objects, since the
                            // view is served through getBannerView.
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                }

                @Override
                public void onRenderFail(AdError adError) {
                    // A render failure is reported exactly like a load failure, including the
                    // null-error case.
                    Objects.toString(adError);
                    if (adError != null) {
                        notifyATLoadFail(String.valueOf(adError.getErrorCode()), adError.getMessage());
                    } else {
                        notifyATLoadFail("", "onRenderFail adError is null");
                    }
                }

                @Override
                public void onAdDismiss() {
                    // The SDK dismiss event is forwarded as a banner close.
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClose();
                    }
                }

            });

            adData.render();
        }
    }
}
