/*
 * Adapts one LantedexRequest to the mediation layer's interstitial callbacks. load tears down the
 * previous request, then builds a new one whose listener maps its events onto the load, cache,
 * show, click and dismiss callbacks. It stores the new request in currentRequest and only then
 * starts loading. destroy, isReady, notifyWin, notifyLoss and show each read currentRequest once
 * into a local, so a concurrent destroy that nulls the field cannot change the request partway
 * through a call.
 */
package org.quanolix.all.adapter.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.BidSourceFactory;
import com.lanlevio.adapter.lemon.LantedexRequestCallbacks;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import org.quanolix.all.adapter.common.LantedexRequest;

/**
 * Interstitial adapter that holds at most one LantedexRequest. Each load destroys the previous
 * request before starting a new one.
 */
public final class AllInterstitialAdapter extends UMTCustomInterstitialAdapter {
    /**
     * Written by load and destroy and read inside listener callbacks, so it is volatile and every
     * read sees the latest assignment. onLoaded compares it by identity to decide whether a loaded
     * request is still wanted.
     */
    public volatile LantedexRequest currentRequest;

    @Override
    public void destroy() {
        LantedexRequest request = currentRequest;
        // Cleared before the request is destroyed, so a racing onLoaded sees null or a newer
        // request and drops its own.
        currentRequest = null;
        if (request != null) {
            request.destroy();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        LantedexRequest request = currentRequest;
        return request != null && request.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig serverConfig) {
        // Keeps at most one live request. If the old request still reports onLoaded later, the
        // identity check destroys it instead of reporting it.
        destroy();
        LantedexRequest request = new LantedexRequest(BidSourceFactory.AdType.INTERSTITIAL, new LantedexRequest.Listener() {
            @Override
            public void onFailure(String code, String message) {
                callLoadFail(code, message);
            }

            @Override
            public void onLoaded(LantedexRequest loaded) {
                // A newer load replaced this request; drop the stale one
                if (currentRequest != loaded) {
                    loaded.destroy();
                    return;
                }
                callAdDataLoadSucc();
                // callAdDataLoadSucc runs host code that may call load or destroy. Either of those
                // already destroyed this request through destroy(), so here only the cache report
                // is skipped.
                if (currentRequest != loaded) {
                    return;
                }
                // A request that loaded but is no longer ready at cache time is reported as a
                // cache failure and released.
                if (!loaded.isReady()) {
                    callAdCacheFail(LantedexRequest.ERROR, "loaded ad is no longer ready");
                    loaded.destroy();
                    return;
                }
                // Only bidding requests pass getPrice() into the cache callback; the others use
                // the overload without a price.
                if (loaded.isBidding()) {
                    callAdCacheSucc(loaded.getPrice());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onShow() {
                callAdShow();
            }

            @Override
            public void onShowError(String code, String message) {
                callAdShowError(code, message);
            }

            @Override
            public void onClick() {
                callAdClick();
            }

            @Override
            public void onDismiss() {
                callAdDismiss();
            }

            @Override
            public void onVideoStart() {
                LantedexRequestCallbacks.pauseRequest(this);
            }

            @Override
            public void onVideoEnd() {
                LantedexRequestCallbacks.resumeRequest(this);
            }

            @Override
            public void onReward() {
                LantedexRequestCallbacks.retryRequest(this);
            }
        });
        // Assigned before load starts, so an onLoaded delivered synchronously from request.load
        // still passes the identity check.
        currentRequest = request;
        request.load(context, serverConfig);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedback) {
        // With no current request, the bid feedback is dropped.
        LantedexRequest request = currentRequest;
        if (request != null) {
            request.notifyResult(false, feedback);
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedback) {
        LantedexRequest request = currentRequest;
        if (request != null) {
            request.notifyResult(true, feedback);
        }
    }

    @Override
    public void show(Activity activity) {
        LantedexRequest request = currentRequest;
        // Showing before any load, or after destroy, is reported as a show error instead of being
        // ignored.
        if (request == null) {
            callAdShowError(LantedexRequest.ERROR, "ad is not loaded");
            return;
        }
        request.show(activity, null);
    }
}
