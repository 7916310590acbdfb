/*
 * Feed-scene template ad that refuses containers narrower than a share of the screen width and
 * builds a FeedsAdView. After auto-close is scheduled, it polls the view's visibility until it can
 * post an exposure task.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lanlevio.adapter.lemon.AnalyticsConfig;
import com.lanlevio.adapter.lemon.AdLoadListener;
import com.lanlevio.adapter.lemon.FeedExposureTask;
import com.lanlevio.adapter.lemon.Options2;
import com.lanlevio.adapter.lemon.ViewVisibilityChecker;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.LogReporter;
import com.sollalin.log.Logger2;
import com.sollalin.mob.view.FeedsAdView;

public class FeedsAd extends TemplateAd {
    /**
     * Works in dp: widthPixels divided by density, truncated to int, times
     * AnalyticsConfig.sampleRate. Example: 1080 px at density 3.0 gives 360, and with sampleRate
     * 0.9 the limit is 324, so an adWidth of 300 is refused. With no activity held, the check is
     * skipped and true is returned.
     */
    @Override
    public final boolean isAllowed() {
        // -1 and -2 mean no fixed container width
        if (adWidth != -1 && adWidth != -2) {
            Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
            if (activity == null) return true;
            double containerWidth = adWidth;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            if (containerWidth < (int) (metrics.widthPixels / metrics.density) * AnalyticsConfig.sampleRate) {
                Logger2.d("ADVISTA", "feedsAd: containerWidth=" + adWidth + " too small");
                return false;
            }
        }
        return true;
    }

    @Override
    public final void scheduleAutoClose() {
        super.scheduleAutoClose();
        renderWhenReady();
    }

    /**
     * Reschedules itself every 500 ms while adView is not visible; once it is visible,
     * FeedExposureTask is posted after autoCloseDelay. After isExposed is set, no new task is
     * posted.
     */
    public final void renderWhenReady() {
        try {
            if (!isExposed) {
                if (ViewVisibilityChecker.isViewVisible(adView)) {
                    handler.postDelayed(new FeedExposureTask(this), autoCloseDelay);
                } else {
                    handler.postDelayed(this::renderWhenReady, 500);
                }
            } else {
                handler.removeCallbacks(this::renderWhenReady);
            }
        } catch (Exception e) {
            LogReporter.log("FeedsAd", e);
        }
    }

    @Override
    public final void createView(TemplateAd context) {
        try {
            Logger2.d("ADVISTA", "feedsAdView renderView " + requestId);
            // Applies the same width rule as isAllowed, using the activity field. On failure the
            // passed ad gets onRenderFailed and no view is built.
            if (adWidth != -1 && adWidth != -2) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                int adjustedWidth = (int) (metrics.widthPixels / metrics.density);
                if (adWidth < adjustedWidth * AnalyticsConfig.sampleRate) {
                    context.onRenderFailed();
                    return;
                }
            }
            adView = new FeedsAdView(activity, adParams, adData, adLoader, adWidth, adHeight, context);
        } catch (Exception e) {
            LogReporter.log("FeedsAd", e);
        }
    }

    public FeedsAd(Context context, String tag, Options2 params, AdLoadListener _adListener) {
        super(context, tag, BidRequestEntity.SpaceScene.feeds, params, _adListener);
    }
}
