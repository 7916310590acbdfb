/*
 * Receives a finished ad request for one TemplateAd. When the response has code 0 and entries, it
 * records the load time and validity, checks the container and starts resource preloading.
 * Listener calls are posted to the ad's handler, and an expiry task is scheduled after the
 * validity period.
 */
package com.sollalin.mob.ad;

import com.lanlevio.adapter.lemon.AdDataAccessor;
import com.lanlevio.adapter.lemon.AdDataCache;
import com.lanlevio.adapter.lemon.AdErrorMapper;
import com.lanlevio.adapter.lemon.DeviceInfoHolder;
import com.lanlevio.adapter.lemon.ResponseData;
import com.lanlevio.adapter.lemon.ResultHelper;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.Logger2;

public class LoadResultCallback implements AdRequestHandler.AdRequestListener {
    public final TemplateAd templateAd;

    @Override
    public final void onSuccess(AdDataAccessor adData) {
        templateAd.adData = adData;
        ResponseData response = adData.adResponse;
        // On any other code, or on an empty response, adData is still stored and onAdLoaded is
        // still posted, but the load time and validDuration keep their old values.
        if (response.code == 0 && ResultHelper.hasEntries(response)) {
            templateAd.loadTimeMillis = System.currentTimeMillis();
            templateAd.validDuration = adData.getRefreshIntervalMillis();
            templateAd.requestParams.setAdData(adData);
            // A refused container ends here with error 70004, so onAdLoaded and the expiry task
            // are both skipped.
            if (!templateAd.isAllowed()) {
                Logger2.d("ADVISTA", "loadAd: container size invalid");
                if (templateAd.adListener != null) {
                    templateAd.adListener.onLoadError(70004, (String) AdErrorMapper.errorMessages.get(70004));
                }
                return;
            }
            // isPaused makes the ready callback act only once; feed-scene ads prepare their view
            // before onResourceReady is posted.
            templateAd.sceneTracker = new AdDataCache(templateAd.requestParams.context, adData, () -> {
                if (templateAd.isPaused) return;
                templateAd.isPaused = true;
                if (templateAd.scene == BidRequestEntity.SpaceScene.feeds) templateAd.prepareView();
                if (templateAd.adListener != null) templateAd.handler.post(() -> templateAd.adListener.onResourceReady());
            });
            templateAd.sceneTracker.muted = templateAd.adParams.enabled;
            templateAd.sceneTracker.preloadImages();
        }
        if (templateAd.adListener != null) {
            templateAd.handler.post(() -> templateAd.adListener.onAdLoaded(templateAd));
            DeviceInfoHolder.instance.schedule(new DeviceInfoHolder.ExpireTask(templateAd), templateAd.validDuration);
        }
    }

    /**
     * Errors are dropped here, and no listener method is called.
     */
    @Override
    public final void onError(int code, String message) { }

    public LoadResultCallback(TemplateAd _templateAd) {
        this.templateAd = _templateAd;
    }
}
