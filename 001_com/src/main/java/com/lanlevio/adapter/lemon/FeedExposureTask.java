/*
 * Runs an ad exposure once the ad's view is visible; otherwise it schedules a render retry on the
 * ad's handler after 500 ms instead of reporting.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.log.Logger2;
import com.sollalin.mob.ad.FeedsAd;

public class FeedExposureTask implements Runnable {
    public final FeedsAd feedsAd;

    public FeedExposureTask(FeedsAd feedsAd) {
        this.feedsAd = feedsAd;
    }

    @Override
    public final void run() {
        if (ViewVisibilityChecker.isViewVisible(feedsAd.adView)) {
            Logger2.debug("ADVISTA", "feedsAdView doExposure");
            feedsAd.doExposure();
        } else {
            // 500ms 后再次尝试渲染
            feedsAd.handler.postDelayed(() -> feedsAd.renderWhenReady(), 500L);
        }
    }
}
