/*
 * Adapts an MGXAdHandle to BaseNativeAd. On the first getAdView call, the handle's IBidAd is shown
 * into a new FrameLayout, which is then cached. Every failure path runs renderFailure and returns
 * null. Bid outcomes are forwarded as win or loss notices unless the handle is already destroyed.
 */
package com.elrinor.core.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elrinor.core.mgx.MGXAdHandle;
import com.mgmobi.IBidAd;
import com.mgmobi.LossReason;

public final class MGXNativeAd extends BaseNativeAd<IBidAd> {

    private final Context context;
    private final MGXAdHandle handle;
    private final Runnable renderFailure;
    private final int ecpm;
    private View adView;

    public MGXNativeAd(@NonNull Context context, @NonNull MGXAdHandle handle, int ecpm, @NonNull Runnable renderFailure) {
        super(handle.get());
        // Uses the application context when one exists and falls back to the given context when it
        // is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.handle = handle;
        this.ecpm = ecpm;
        this.renderFailure = renderFailure;
    }

    @Override
    public void destroy() {
        // Clearing the cached container means a later getAdView asks the handle again instead of
        // returning the old view.
        adView = null;
        handle.destroy();
        super.destroy();
    }

    @Override
    public View getAdView() {
        // The cached container is returned on later calls, so show runs at most once per
        // successful render.
        if (adView != null) {
            return adView;
        }

        if (!handle.isReady()) {
            renderFailure.run();
            return null;
        }

        FrameLayout container = new FrameLayout(context);
        boolean shown;
        // Any exception from show is treated the same as a false result.
        try {
            shown = handle.get().show(context, container);
        } catch (Throwable throwable) {
            shown = false;
        }
        if (!shown) {
            renderFailure.run();
            return null;
        }
        adView = container;
        return container;
    }

    @Override
    public void setBindingResult(boolean isWin, int loss_price, int win_price, int advId) {
        if (handle.isDestroyed()) {
            return;
        }
        // Negative prices are clamped to 0, so a loss_price of -5 is sent as 0. Losses always
        // carry LOW_PRICE, with advId in the message text.
        if (isWin) {
            handle.get().sendWin(Math.max(win_price, 0));
        } else {
            handle.get().sendLoss(Math.max(loss_price, 0), LossReason.LOW_PRICE, "advId: " + advId);
        }
    }

    @Override
    public int getAdEcpm() {
        return ecpm;
    }
}
