/*
 * Wraps a FeedAd together with a view built elsewhere. Bidding results go to bidWin or bidLoss
 * with negative prices clamped to zero. destroy releases the FeedAd once, and afterwards bidding
 * results are ignored and the eCPM reads 0. The uu methods relay to the base logging hooks.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.calravex.sdk.core.scene.FeedAd;

/**
 * 优优原生展示
 */
public final class MGUUNativeAd extends BaseNativeAd<FeedAd> {
    private final FeedAd feedAd;
    private final View adView;
    private boolean destroyed;

    public MGUUNativeAd(@NonNull FeedAd ad, @NonNull View view) {
        super(ad);
        this.feedAd = ad;
        this.adView = view;
    }

    @Override
    public void setBindingResult(boolean isWin, int loss_price, int price, int advId) {
        // Nothing is sent once the FeedAd has been released.
        if (destroyed) return;
        if (isWin) {
            feedAd.bidWin("other", Math.max(price, 0));
        } else {
            // A loss sends code 1 with the same "other" string a win uses; for example a
            // loss_price of -3 is sent as 0.
            feedAd.bidLoss(1, "other", Math.max(loss_price, 0));
        }
    }

    @Override
    public void destroy() {
        // The flag makes a repeated destroy a no-op, so FeedAd.destroy runs at most once.
        if (destroyed) return;
        destroyed = true;
        super.destroy();

        feedAd.destroy();
    }

    @Override
    public int getAdEcpm() {
        return destroyed ? 0 : feedAd.getPrice();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void uuShow() {
        onShow();
    }

    public void uuDismiss() {
        onDismiss();
    }

    public void uuClick() {
        onClick();
    }
}
