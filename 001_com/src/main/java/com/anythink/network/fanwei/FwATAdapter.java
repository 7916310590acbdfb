/*
 * Loads native ads from the FanWei network for the mediation layer. A load reads the unit id and
 * unit type from the server extras, initialises the SDK through the shared FwATInitManager
 * singleton, and only after its success callback builds an FwATNativeExpressAd whose listener
 * reports the outcome. The bidding flag, set by startBiddingRequest before the load starts,
 * decides whether a successful load is reported as a client-side bid with its price or as plain
 * cached ads.
 */
package com.anythink.network.fanwei;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FwATAdapter extends CustomNativeAdapter {
    public static final String TAG = "FwATAdapter";

    private String placementId;

    /**
     * Overwritten on every load, falling back to "0" when the server extras lack the key.
     */
    private String unitType = "0";

    private FwATNativeAd nativeAd;

    /**
     * Set only by startBiddingRequest and never reset, so every later load on this instance
     * reports through the bidding listener.
     */
    boolean bidding = false;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        placementId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        unitType = ATInitMediation.getStringFromMap(serviceExtras, "unit_type", "0");

        // An empty unit id or a null context fails at once, with an empty error code, without
        // touching the SDK.
        if (!TextUtils.isEmpty(placementId) && context != null) {
            // The application context goes to SDK init, while the ad load below still receives the
            // caller's original context.
            final Context mContext = context.getApplicationContext();
            // Loading waits for init success; an init failure forwards only its message, with an
            // empty error code.
            FwATInitManager.getInstance().initSDK(mContext, serviceExtras, new MediationInitCallback() {
                @Override
                public void onFail(String message) {
                    notifyATLoadFail("", message);
                }

                @Override
                public void onSuccess() {
                    loadNativeAd(context, serviceExtras, localExtras);
                }
            });
        } else {
            notifyATLoadFail("", "FanWei: unit_id or context is empty");
        }
    }

    private void loadNativeAd(final Context context, final Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        try {
            Thread.currentThread().getName();

            FwATNativeAd.AdListener adListener = new FwATNativeAd.AdListener() {
                @Override
                public void onNativeAdFailToLoad(String errorCode, String errorMsg) {
                    notifyATLoadFail(errorCode, errorMsg);
                }

                @Override
                public void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object rawObject, double ecpm) {
                    Objects.toString(nativeAdDataList);
                    if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
                        notifyATLoadFail("", "nativeAdDataList is null");
                        return;
                    }
                    // The list is copied into an array because the cache callbacks take arrays; a
                    // bid caches only the first element.
                    CustomNativeAd[] cacheList = new CustomNativeAd[nativeAdDataList.size()];
                    nativeAdDataList.toArray(cacheList);

                    if (bidding) {
                        if (mBiddingListener != null) {
                            // A price of zero or below becomes a failed bid, e.g. ecpm 0 reports
                            // "error price: 0". A positive price is reported in RMB cents, with
                            // the current time in milliseconds as the bid id and a notice wrapping
                            // the raw SDK object.
                            if (ecpm <= 0) {
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + ecpm));
                                return;
                            }
                            FwATBiddingNotice biddingNotice = new FwATBiddingNotice(rawObject);
                            mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), cacheList[0]);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(cacheList);
                        }
                    }
                }

            };

            // "0" builds the express ad with true as its first argument and "1" with false. Any
            // other value, e.g. "2", fails without a request.
            switch (unitType) {
                case "0":
                    nativeAd = new FwATNativeExpressAd(true, bidding, adListener);
                    break;
                case "1":
                    nativeAd = new FwATNativeExpressAd(false, bidding, adListener);
                    break;
                default:
                    notifyATLoadFail("", "FanWei not support this type");
                    return;
            }

            nativeAd.loadAd(context, placementId, serviceExtras, localExtras);
        } catch (Throwable t) {
            notifyATLoadFail("", "FanWei startLoadAd exception:" + t.getMessage());
        }
    }

    @Override
    public void destory() {
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until the first load has read the server extras.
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
        // Must be set before loading, because the success listener reads it to choose the bid
        // path.
        bidding = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }
}
