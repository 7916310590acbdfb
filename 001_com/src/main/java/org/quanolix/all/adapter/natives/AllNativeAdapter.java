/*
 * Adapts a LantedexRequest to the mediation layer's feed callbacks and supports only express
 * (template) rendering. load destroys the previous request and builds a new one. Once the new
 * request loads, it is wrapped in a LantedexNativeAdBridge created through createFeedAd, and that
 * bridge goes to the host as a one-element list. Later show, click, dismiss and video events from
 * the request are relayed through currentBridge. destroy clears currentBridge together with
 * currentRequest.
 */
package org.quanolix.all.adapter.natives;

import android.content.Context;

import com.elrinor.core.BidSourceFactory;
import com.lanlevio.adapter.lemon.LantedexRequestCallbacks;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.Collections;

import org.quanolix.all.adapter.common.LantedexRequest;

/**
 * Feed adapter that exposes each loaded request to the host through a single LantedexNativeAdBridge.
 */
public final class AllNativeAdapter extends UMTCustomFeedAdapter {
    /**
     * The request still awaited. onLoaded destroys any loaded request that is no longer this one.
     */
    public volatile LantedexRequest currentRequest;
    /**
     * Set only after a bridge is fully built for the current request. Event relays skip silently
     * while it is null, that is, before onLoaded succeeds or after destroy.
     */
    public volatile LantedexNativeAdBridge currentBridge;

    @Override
    public void destroy() {
        LantedexRequest request = currentRequest;
        currentRequest = null;
        // Clearing the bridge stops events from the old request's listener from reaching a bridge
        // the host may still hold.
        currentBridge = null;
        if (request != null) {
            request.destroy();
        }
    }

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig serverConfig) {
        destroy();
        LantedexRequest request = new LantedexRequest(BidSourceFactory.AdType.NATIVE, new LantedexRequest.Listener() {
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
                LantedexNativeAdBridge bridge;
                try {
                    // If createFeedAd or setRequest throws, the loaded request is destroyed and a
                    // load failure is reported instead of a success.
                    bridge = (LantedexNativeAdBridge) createFeedAd(LantedexNativeAdBridge.class);
                    bridge.setRequest(loaded);
                    currentBridge = bridge;
                } catch (Throwable error) {
                    loaded.destroy();
                    callLoadFail(LantedexRequest.ERROR, "native bridge failed: " + error.getMessage());
                    return;
                }
                // The host receives exactly one ad per request, in an immutable singleton list.
                callLoadAdSucc(Collections.singletonList(bridge));
            }

            @Override
            public void onShow() {
                if (currentBridge != null) {
                    currentBridge.callAdShow();
                }
            }

            @Override
            public void onShowError(String code, String message) {
                if (currentBridge != null) {
                    currentBridge.callAdShowError(code, message);
                }
            }

            @Override
            public void onClick() {
                if (currentBridge != null) {
                    currentBridge.callAdClick();
                }
            }

            @Override
            public void onDismiss() {
                if (currentBridge != null) {
                    currentBridge.callAdDismiss();
                }
            }

            @Override
            public void onVideoStart() {
                if (currentBridge != null) {
                    currentBridge.callVideoStart();
                }
            }

            @Override
            public void onVideoEnd() {
                if (currentBridge != null) {
                    currentBridge.callVideoFinish();
                }
            }

            @Override
            public void onReward() {
                LantedexRequestCallbacks.retryRequest(this);
            }
        });
        // Stored before the render-type check, so a later destroy still reaches this request when
        // the check rejects it.
        currentRequest = request;
        // Render type 1 is the express (template) render; others are rejected
        if (serverConfig != null && serverConfig.getRenderType() != 1) {
            // A null serverConfig skips the check and loads. A render type of, for example, 2
            // fails here without load ever being called.
            request.fail("only FEED_EXPRESS native templates are supported");
            return;
        }
        request.load(context, serverConfig);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedback) {
        // Forwards the outcome to the current request, or drops the feedback when none exists. The
        // bridge forwards the same outcomes to the request it wraps.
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
}
