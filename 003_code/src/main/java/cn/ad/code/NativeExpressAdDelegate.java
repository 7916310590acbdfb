/*
 * Relays native express ad events to the registered ExpressAdListener, and forwards each one only
 * while isAlive() is true. Loaded ads go to dispatchAds. Exposure and render events are first
 * recorded through CacheUtils with the shared statsReporter. Rendering also reports the ad's
 * price. A render that AdUtils.isDuplicate has already seen only repeats the price report; it is
 * not recorded and the listener is not called. Errors go to reportError without the isAlive check.
 */
package cn.ad.code;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class NativeExpressAdDelegate extends BaseAdListener<AdRequestInfo,  AdResponse, ExpressAdListener, ExpressAd> implements ExpressAdListener {

    public final ReportInfo statsReporter = new DefaultReportInfo();

    public NativeExpressAdDelegate(boolean isVideoAd) {
        super(isVideoAd);
    }

    @Override
    public void onAdsLoaded(AdResponse adsInfo, List<ExpressAd> ads) {
        dispatchAds(ads);
    }

    @Override
    public void onAdShow(ExpressAd view) {
        if (isAlive() && listener != null) {
            listener.onAdShow(view);
        }
    }

    @Override
    public void onAdClick(ExpressAd view) {
        if (isAlive() && listener != null) {
            listener.onAdClick(view);
        }
    }

    @Override
    public void onAdDismiss(ExpressAd view) {
        if (isAlive() && listener != null) {
            listener.onAdDismiss(view);
        }
    }

    /**
     * Finds an Activity from the ad's view, or else from activityProvider. A positive price from
     * the ad's extras is stored in requestInfo when bidding is on. Activity, request info and view
     * then go to the reporter. Any failure is swallowed.
     */
    public final void reportPrice(ExpressAd view) {
        try {
            Activity activity = JsonUtils.findActivity(view.getNativeExpressView());
            if (activity == null && activityProvider != null){
                activity = activityProvider.getActivity();
            }
            if (view instanceof PriceAd) {
                Object ecpmObj = ((PriceAd) view).getExtra("");
                // Only a Double above 0 is used. For example, 0.0 or an Integer value leaves the
                // request's price unchanged.
                if (ecpmObj != null && ecpmObj instanceof Double) {
                    double price = (double) ecpmObj;
                    if (price > 0) {
                        if (requestInfo.isBiddingEnabled()) {
                            requestInfo.setPrice(price);
                        }
                    }
                }
            }
            PriceReporter reporter = ReporterFactory.getInstance().getReporter();
            // The price is already stored at this point, so a missing activity or reporter skips
            // only the report.
            if (activity == null || reporter == null) {
                return;
            }
            reporter.reportPrice(activity, requestInfo, view.getNativeExpressView(), 4);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onAdExposed(ExpressAd view,View container) {
        if (isAlive()) {
            // shouldReport is computed before the exposure is recorded. The exposure is recorded
            // even when the listener is not told.
            boolean shouldReport = AdUtils.shouldReport(requestInfo);
            CacheUtils.recordExposure(AppContextHolder.context, requestInfo, AdUtils.getAdKey(view), this.statsReporter, view);
            if (shouldReport && listener != null) {
                listener.onAdExposed(view,container);
            }
        }
    }

    @Override
    public void onAdError(int code, int subCode, String message) {
        reportError(code,subCode,message);
    }

    @Override
    public void onAdRender(ExpressAd view) {

        if (isAlive()) {
            // The check runs before recording, so a repeated render neither records a second time
            // nor calls the listener twice.
            if (AdUtils.isDuplicate(this.statsReporter, view, 1)) {
                reportPrice(view);
                return;
            }

            CacheUtils.recordRender(AppContextHolder.context, requestInfo, AdUtils.getAdKey(view), this.statsReporter, view);

            if (listener != null) {
                listener.onAdRender(view);
            }
            reportPrice(view);
        }
    }

    @Override
    public void onRenderFail(ExpressAd view, int reason, String reasonStr) {
        if (isAlive() && listener != null) {
            listener.onRenderFail(view, reason, reasonStr);
        }
    }

    @Override
    public void onAdResize(ExpressAd view, float width, float height) {
        if (isAlive() && listener != null) {
            listener.onAdResize(view,width, height);
        }
    }
}
