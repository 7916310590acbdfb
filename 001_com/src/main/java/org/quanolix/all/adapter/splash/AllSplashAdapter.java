/*
 * Connects a splash ad request to the host mediation adapter. load creates a fresh request, stores
 * it as the current one and starts it, and the request's listener turns load, click, show, dismiss
 * and error events into the adapter's callbacks. The volatile field holds the only live request,
 * and events from a request that has since been replaced are ignored or destroy it. show, isReady
 * and the win/loss notifications each read that field once and act only if a request exists.
 */
package org.quanolix.all.adapter.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.BidSourceFactory;
import com.lanlevio.adapter.lemon.LantedexRequestCallbacks;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import org.quanolix.all.adapter.common.LantedexRequest;

public final class AllSplashAdapter extends UMTCustomSplashAdapter {
    /**
     * Replaced by each load and cleared by destroy, so listener events can spot a stale request by
     * comparing identity with this field.
     */
    private volatile LantedexRequest request;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig serverConfig) {
        // Releases any previous request first so only one is live; its late onLoaded then fails
        // the identity check below.
        destroy();
        final LantedexRequest lantedexRequest = new LantedexRequest(BidSourceFactory.AdType.SPLASH, new LantedexRequest.Listener() {
            @Override
            public void onLoaded(LantedexRequest request) {
                // A load result from a request that is no longer current is dropped and that
                // request is released.
                if (getRequest() != request) {
                    request.destroy();
                    return;
                }
                callAdDataLoadSucc();

                // Checked again in case the current request changed during the data-loaded
                // callback, so cache results are not reported for a replaced request.
                if (getRequest() != request) {
                    return;
                }

                // The ad can stop being ready between loading and this point; that is reported as
                // a cache failure and the request is released.
                if (!request.isReady()) {
                    callAdCacheFail(LantedexRequest.ERROR, "loaded ad is no longer ready");
                    request.destroy();
                    return;
                }

                // Bidding requests report their price with the cache success, while other requests
                // report none.
                if (request.isBidding()) {
                    callAdCacheSucc(request.getPrice());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callLoadFail(errorCode, errorMessage);
            }

            @Override
            public void onClick() {
                callAdClick();
            }

            @Override
            public void onReward() {
                LantedexRequestCallbacks.retryRequest(this);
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
            public void onShow() {
                callAdShow();
            }

            @Override
            public void onShowError(String errorCode, String errorMessage) {
                callAdShowError(errorCode, errorMessage);
            }
        });

        // Stored before load starts so that a listener event arriving during load already sees
        // this request as current.
        request = lantedexRequest;
        lantedexRequest.load(context, serverConfig);
    }

    @Override
    public void show(ViewGroup viewGroup) {
        LantedexRequest request = getRequest();
        if (request == null || viewGroup == null) {
            callAdShowError(LantedexRequest.ERROR, "missing loaded ad or container");
            return;
        }

        Context context = viewGroup.getContext();
        // Prefers an activity found from the container's context and falls back to the base
        // class's mWrActivity reference; activity can still be null when passed to show.
        Activity activity = LantedexRequest.findActivity(context);
        if (activity == null && mWrActivity != null) {
            activity = mWrActivity.get();
        }

        request.show(activity, viewGroup);
    }

    @Override
    public AdnReadyStatus isReady() {
        LantedexRequest request = getRequest();
        return request != null && request.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void notifyWin(BiddingFeedBackBean bean) {
        // Win and loss both forward the feedback bean to the current request, differing only in
        // the boolean, and do nothing when no request is held.
        LantedexRequest request = getRequest();
        if (request != null) {
            request.notifyResult(true, bean);
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean bean) {
        LantedexRequest request = getRequest();
        if (request != null) {
            request.notifyResult(false, bean);
        }
    }

    @Override
    public void destroy() {
        // Reads and clears the field before destroying, so getRequest returns null from then on
        // and a second destroy finds nothing to release.
        LantedexRequest request = this.request;
        this.request = null;
        if (request != null) {
            request.destroy();
        }
    }

    private LantedexRequest getRequest() {
        return request;
    }
}
