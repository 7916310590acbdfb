/*
 * Feed ad bean handed to the host for one loaded LantedexRequest; it always declares itself
 * express-rendered. Price, readiness and the express view are read from the wrapped request, bid
 * outcomes are forwarded to it, and onDestroy destroys it. renderView runs its work through the
 * request's onMain and reports render success or failure once, depending on whether the request
 * has a view at that moment.
 */
package org.quanolix.all.adapter.natives;

import android.app.Activity;
import android.view.View;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.quanolix.all.adapter.common.LantedexRequest;

public final class LantedexNativeAdBridge extends UMTCustomFeedAdBean {
    /**
     * Set by AllNativeAdapter right after createFeedAd. Each reader checks for null, so before
     * setRequest the bean reports not ready, a price of 0 and no view.
     */
    public LantedexRequest request;
    /**
     * Flips from false to true on the first render attempt; later renderView calls report nothing.
     */
    public final AtomicBoolean renderStarted = new AtomicBoolean();

    public void setRequest(LantedexRequest loadedRequest) {
        request = loadedRequest;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public long getBiddingPrice() {
        LantedexRequest current = request;
        // A request that is not bidding reports a price of 0.
        return current != null && current.isBidding() ? request.getPrice() : 0L;
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedback) {
        LantedexRequest current = request;
        if (current != null) {
            current.notifyResult(false, feedback);
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedback) {
        LantedexRequest current = request;
        if (current != null) {
            current.notifyResult(true, feedback);
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView container, UMTFeedExtraInfo extraInfo) {
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        LantedexRequest current = request;
        return current != null && current.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public View getExpressView() {
        LantedexRequest current = request;
        return current == null ? null : current.getView();
    }

    @Override
    public void renderView() {
        final LantedexRequest current = request;
        if (current == null) {
            return;
        }
        current.onMain(() -> renderWithRequest(current));
    }

    // Reports the render result only once per bridge
    private void renderWithRequest(LantedexRequest current) {
        if (!renderStarted.compareAndSet(false, true)) {
            return;
        }
        // When the view is missing at render time, the result is a render failure. The flag stays
        // set, so a later renderView cannot turn it into a success.
        if (current.getView() != null) {
            callRenderSucc();
            return;
        }

        callRenderFail(LantedexRequest.ERROR, "native template is unavailable");
    }

    @Override
    public void onDestroy() {
        // Destroys the wrapped request but keeps the reference, so later getters still consult the
        // destroyed request.
        LantedexRequest current = request;
        if (current != null) {
            current.destroy();
        }
    }
}
