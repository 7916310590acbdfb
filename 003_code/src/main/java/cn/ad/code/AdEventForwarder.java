/*
 * Relays ad lifecycle callbacks to an outer AdEventListener held as callback by BaseAdListener,
 * dropping each per-ad event while isActive() is false. Load results and bid failures are passed
 * to the base class through notifyLoaded and notifyBidFailed without that check. Shown and exposed
 * events are also reported to CacheUtils with the request type, an ad key from AdUtils.toAdKey and
 * the ReportInfo of adData. Exposure is reported and forwarded only when AdUtils.shouldSkip
 * returns false.
 */
package cn.ad.code;

import android.view.View;

import java.util.List;

public class AdEventForwarder extends BaseAdListener<AdRequestConfig, AdRequestData, AdEventListener, AdItem> implements AdEventListener {
    public AdEventForwarder(boolean enabled) {
        super(enabled);
    }

    @Override
    public void onAdsLoaded(AdRequestData data, List<AdItem> ads) {
        // No isActive check here; the base class decides what notifyLoaded does with the list.
        notifyLoaded(ads);
    }

    @Override
    public void onAdBidResult(AdItem ad, int code, String message) {
        if (isActive()) {
            if (callback != null)
                callback.onAdBidResult(ad, code, message);
        }
    }

    @Override
    public void onAdClicked(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdClicked(ad);
        }
    }

    /**
     * Returns null until adData is set, and the show and exposure reports then carry a null
     * ReportInfo.
     */
    public final ReportInfo getReportInfo() {
        if (adData != null)
            return adData.reportInfo;
        return null;
    }

    @Override
    public void onAdClosed(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdClosed(ad);
        }
    }

    @Override
    public void onAdSkipped(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdSkipped(ad);
        }
    }

    @Override
    public void onAdPlayEnd(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdPlayEnd(ad);
        }
    }

    @Override
    public void onAdViewShown(AdItem ad, View view) {
        if (isActive()) {
            // The report is sent before the listener is checked, so it happens even when no
            // callback is set.
            CacheUtils.reportShow(AdConfig2.context, requestType, AdUtils.toAdKey(ad), getReportInfo(), ad);
            if (callback != null)
                callback.onAdViewShown(ad, view);
        }
    }

    @Override
    public void onAdRendered(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdRendered(ad);
        }
    }

    @Override
    public void onAdPlayStart(AdItem ad) {
        if (isActive()) {
            if (callback != null)
                callback.onAdPlayStart(ad);
        }
    }

    @Override
    public void onAdBidFailed(int code, int subCode, String message) {
        // Like onAdsLoaded, this event bypasses isActive and is handled entirely by the base
        // class.
        notifyBidFailed(code, subCode, message);
    }

    @Override
    public void onAdExposed(AdItem ad) {
        if (isActive()) {
            // When shouldSkip returns true, the exposure is neither reported nor passed to the
            // listener.
            if (!AdUtils.shouldSkip(getReportInfo(), ad, 1)) {
                CacheUtils.reportExposure(AdConfig2.context, requestType, AdUtils.toAdKey(ad), getReportInfo(), ad);
                if (callback != null)
                    callback.onAdExposed(ad);
            }
        }
    }

    @Override
    public void onAdTouch(AdItem ad, float x, float y) {
        if (isActive()) {
            if (callback != null)
                callback.onAdTouch(ad, x, y);
        }
    }

    @Override
    public void onAdError(AdItem ad, int code, String message) {
        if (isActive()) {
            if (callback != null)
                callback.onAdError(ad, code, message);
        }
    }

    @Override
    public void onAdProgress(AdItem ad, long current, long total) {
        if (isActive()) {
            if (callback != null)
                callback.onAdProgress(ad, current, total);
        }
    }
}
