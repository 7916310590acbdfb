/*
 * Runs one scheduled banner refresh. If the banner is visible and auto-refresh is on, it starts a
 * new bid load for the banner's slot. Otherwise it marks the refresh as pending.
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.AdType;
import com.mgmobi.overlay.BannerAdView;

public final class BannerRefreshTask implements Runnable {
    public final BannerAdView bannerView;

    public BannerRefreshTask(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BannerAdView view = this.bannerView;
        // 0 is View.VISIBLE. A hidden window, a hidden view, auto-refresh turned off, or an
        // interval of 0 or less defers the refresh.
        if (!view.autoRefreshEnabled || view.refreshInterval <= 0 || view.getWindowVisibility() != 0 || view.getVisibility() != 0 || !view.isShown()) {
            view.refreshPending = true;
            return;
        }
        // A load that is already in flight is not started twice.
        if (view.pendingLoader != null) {
            return;
        }
        AdInfo2 adInfo = new AdInfo2(view.slotId, AdType.BANNER, false);
        // Stored before load, so a run that arrives during the load takes the early return above.
        view.pendingLoader = adInfo;
        AppLog.logInfo("Banner 到点刷新 → 发起新一轮竞价 slot=" + view.slotId);
        adInfo.load(new BidAdForwarder(view, adInfo));
    }
}
