package cn.ad.code;

/**
 * Counts the clicks of a web ad and tells its listener.
 */
public class ClickTracker {
    public final WebExpressAd ad;
    public int clicks;

    public ClickTracker(WebExpressAd ad) {
        this.ad = ad;
    }

    public void trackClick() {
        clicks++;
        if (ad != null && ad.listener instanceof ExpressAdListener && ad.renderView != null) {
            ((ExpressAdListener) ad.listener).onAdClick(ad.renderView);
        }
    }
}
