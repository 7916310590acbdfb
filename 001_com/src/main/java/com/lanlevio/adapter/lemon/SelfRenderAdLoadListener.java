/*
 * Applies the result of a self-render ad request to the SelfRenderAd it was created for. A
 * successful load stores the loader and rejects template-rendered responses with error 70007. A
 * code-0 response with entries records the load time and refresh interval, registers the ad for
 * refresh, creates a video player view when there is video material, and posts onAdLoaded to the
 * ad's handler. Errors are posted to the same handler. Each posted runnable checks again that the
 * ad is not destroyed and still has a callback, since the ad may be torn down before the runnable
 * runs.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.entity.AdsTemplate;
import com.sollalin.log.LogReporter;
import com.sollalin.mob.ad.AdRequestHandler;
import com.sollalin.mob.ad.self.NMPlayerView;
import com.sollalin.mob.ad.self.SelfRenderAd;

public class SelfRenderAdLoadListener implements AdRequestHandler.AdRequestListener {
    public final SelfRenderAd ad;

    public SelfRenderAdLoadListener(SelfRenderAd selfRenderAd) {
        this.ad = selfRenderAd;
    }

    @Override
    public final void onSuccess(AdDataAccessor adDataAccessor) {
        if (this.ad.destroyed) {
            return;
        }
        // Without params or an activity the response is dropped and no callback is made.
        if (this.ad.params == null || this.ad.activity == null) {
            return;
        }
        this.ad.adLoader = adDataAccessor;
        ResponseData.Detail header = ResultHelper.getHeader(this.ad.adLoader.adResponse);
        // A missing header gives renderType 0 and is compared with TEMPLATE's value like any
        // other.
        if ((header != null ? header.renderType : 0) == AdsTemplate.RenderType.TEMPLATE.value) {
            if (this.ad.callback != null) {
                this.ad.callback.onLoadError(70007, (String) AdErrorMapper.errorMessages.get(70007));
            }
            LogReporter.reportStage(this.ad.activity, 6, 3, 2, "");
            return;
        }
        // A non-zero code, or a response with no entries, ends here with no callback and no deal
        // proxy.
        if (this.ad.adLoader.adResponse.code == 0 && ResultHelper.hasEntries(this.ad.adLoader.adResponse)) {
            this.ad.loadTime = System.currentTimeMillis();
            this.ad.refreshInterval = this.ad.adLoader.getRefreshIntervalMillis();
            this.ad.params.update(this.ad.adLoader);
            // Registration uses the interval just read from the loader, so it must come after
            // refreshInterval is set.
            DeviceInfoHolder.instance.register(this.ad, this.ad.refreshInterval);
            if (this.ad.callback != null) {
                if (this.ad.adLoader.hasVideoMaterial()) {
                    SelfRenderAd selfRenderAd = this.ad;
                    // The player view is created before the post so the loaded-ad data built in
                    // the runnable can include it.
                    this.ad.playerView = new NMPlayerView(selfRenderAd.activity, this.ad.adLoader.getFirstClickUrl());
                }
                this.ad.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SelfRenderAdLoadListener.this.ad.destroyed || SelfRenderAdLoadListener.this.ad.callback == null || SelfRenderAdLoadListener.this.ad.activity == null) {
                            return;
                        }
                        SelfRenderAdLoadListener.this.ad.callback.onAdLoaded(new SelfRenderAdData(SelfRenderAdLoadListener.this.ad.activity, SelfRenderAdLoadListener.this.ad, SelfRenderAdLoadListener.this.ad.adLoader, SelfRenderAdLoadListener.this.ad.playerView));
                    }
                });
            }
            SelfRenderAd renderAd = this.ad;
            // The deal proxy is created even when no callback is set.
            renderAd.adDealProxy = new AdDealProxy(renderAd.activity, this.ad.adLoader, this.ad.dispatcher, this.ad.params);
        }
    }

    @Override
    public final void onError(int code, String message) {
        // Without a handler nothing can be posted, so the error is dropped.
        if (this.ad.destroyed || this.ad.handler == null || this.ad.callback == null) {
            return;
        }
        this.ad.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!SelfRenderAdLoadListener.this.ad.destroyed) {
                    if (SelfRenderAdLoadListener.this.ad.callback != null) {
                        SelfRenderAdLoadListener.this.ad.callback.onLoadError(code, message);
                    }
                }
            }
        });
    }
}
