/*
 * Loads feed ads by creating an ExpressAdFactory per request with its own inner listener, then
 * hands loaded ads to the FeedAdCallback as WrappedAd objects. The listener sends load results to
 * the base loader's dispatch methods. It forwards exposure, show and click events to the callback,
 * and reports a close at most once. WrappedAd delegates to the loaded ad and attaches its
 * container on first show. On destroy it clears the loader's callback, which cuts off later
 * events.
 */
package cn.ad.code;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FeedAdLoader2 extends BaseFeedAdLoader {

    public FeedAdLoader2(Context context, FeedAdCallback callback) {
        super(context, callback);
    }

    /**
     * One listener is created per holder, and the type passed in goes to the base holder.
     */
    public class FeedAdListener extends BaseAdHolder implements AdEventListener {

        /**
         * Shared by onAdDismiss and onAdSkip, so whichever fires first reports onAdClosed and the
         * other is ignored.
         */
        public boolean dismissed = false;

        public FeedAdListener(int type) {
            super(type);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            // ignored for feed ads
        }

        @Override
        public void onAdExposure() {
            FeedAdCallback cb = (FeedAdCallback) FeedAdLoader2.this.callback;
            int mode = AdFlags.mode;
            if (cb != null) {
                // An exception thrown by the caller's callback is caught here and does not
                // propagate into the ad event.
                try {
                    cb.onAdExposure();
                } catch (Throwable t) {
                }
            }
        }

        @Override
        public void onAdLoaded(BaseAd ad) {
            // The result is stored on the holder before the loader dispatches it with this
            // request's config.
            setResult(ad);
            FeedAdLoader2.this.dispatchLoaded(requestConfig, ad);
        }

        @Override
        public void onAdShow() {
            AdCallback cb = FeedAdLoader2.this.callback;
            if (cb != null) {
                ((FeedAdCallback) cb).onAdShow();
            }
        }

        @Override
        public void onAdFailed(int platform, int code, String msg) {
            FeedAdLoader2.this.dispatchFailed(requestConfig, platform, code, msg);
        }

        @Override
        public void onAdDismiss() {
            if (!dismissed) {
                dismissed = true;
                AdCallback cb = FeedAdLoader2.this.callback;
                if (cb != null) {
                    ((FeedAdCallback) cb).onAdClosed();
                }
            }
        }

        @Override
        public void onAdSkip() {
            if (!dismissed) {
                dismissed = true;
                AdCallback cb = FeedAdLoader2.this.callback;
                if (cb != null) {
                    ((FeedAdCallback) cb).onAdClosed();
                }
            }
        }

        @Override
        public void onAdClicked() {
            AdCallback cb = FeedAdLoader2.this.callback;
            if (cb != null) {
                ((FeedAdCallback) cb).onAdClicked();
            }
        }
    }

    @Override
    public void notifyLoaded(Object adObj) {
        BaseAd ad = (BaseAd) adObj;
        AdCallback cb = callback;
        // Only non-null ads that implement ShowableAdItem reach the callback; any other ad is
        // dropped without a call.
        if (cb != null && ad != null && (ad instanceof ShowableAdItem)) {
            ShowableAdItem showable = (ShowableAdItem) ad;
            WrappedAd wrappedAd = new WrappedAd(showable);
            ((FeedAdCallback) cb).onAdLoaded(wrappedAd);
        }
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public AdRequestTask createAdHolder(Context context, int type) {
        // Each holder gets its own listener, so the dismissed state is tracked per load.
        return new ExpressAdFactory(context, new FeedAdListener(type), type);
    }

    public class WrappedAd implements ShowableAdItem, AdMaterialSource {

        public final ShowableAdItem ad;
        /**
         * fetched, shown and dismissed each make their step run at most once per wrapper.
         */
        public boolean fetched = false;
        public boolean shown = false;
        public boolean dismissed = false;

        public WrappedAd(ShowableAdItem ad) {
            this.ad = ad;
        }

        @Override
        public boolean isValid() {
            // A wrapper with no inner ad counts as valid.
            return this.ad == null || this.ad.isValid();
        }

        @Override
        public int getInteractionType() {
            try {
                if (ad != null) {
                    return ad.getInteractionType();
                }
            } catch (Throwable t) {
            }
            return 0;
        }

        @Override
        public void destroy() {
            if (this.ad != null) {
                this.ad.destroy();
            }
            // Clearing the loader's callback stops later listener events from reaching the caller.
            FeedAdLoader2.this.callback = null;
        }

        @Override
        public int getUnionType() {
            return ad != null ? ad.getUnionType() : 0;
        }

        public void fetchAd() {
            if (!fetched) {
                fetched = true;
                FeedAdCallback cb = (FeedAdCallback) FeedAdLoader2.this.callback;
                int mode = AdFlags.mode;
            }
        }

        public void fetchAndShowAd(ViewGroup container) {
            if (!fetched) {
                fetched = true;
                FeedAdCallback cb = (FeedAdCallback) FeedAdLoader2.this.callback;
                int mode = AdFlags.mode;
            }
            showAd(container);
        }

        @Override
        public void showAd(ViewGroup container) {
            // The container is bound and attached once, and only for ads implementing
            // ContainerAdItem. The ad's AdContainer must be a ContainerImpl, or the cast fails.
            if (!shown && container != null) {
                if (ad != null && ad instanceof ContainerAdItem) {
                    Context ctx = container.getContext();
                    ContainerAdItem containerAd = (ContainerAdItem) ad;
                    AdContainer ac = containerAd.getContainer();
                    if (ac != null) {
                        ContainerImpl impl = (ContainerImpl) ac;
                        impl.bindContainer(container, null);
                        impl.attach(ctx);
                    }
                    shown = true;
                }
            }
            // The inner showAd runs only on the first call, even when container is null, and later
            // calls do nothing further.
            if (!dismissed && ad != null) {
                ad.showAd(container);
                dismissed = true;
            }
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            ExtraInfoSource src = ad;
            if (src != null) {
                return src.getExtraInfo();
            } else {
                // Without an inner ad, an empty mutable map is returned rather than null.
                return new HashMap<String, Object>();
            }
        }

        @Override
        public int getEcpm() {
            try {
                // Returns 0 when there is no ad or when its getEcpm throws.
                if (ad != null) {
                    return ad.getEcpm();
                }
            } catch (Throwable t) {
            }
            return 0;
        }

        @Override
        public String getAdSource() {
            ExtraInfoSource src = ad;
            return src != null ? src.getAdSource() : null;
        }

        @Override
        public AdInfo getMaterial() {
            // Returns null when the inner ad cannot supply material.
            if (ad != null && ad instanceof AdMaterialSource) {
                return ((AdMaterialSource) ad).getMaterial();
            } else {
                return null;
            }
        }

        @Override
        public void reportBiddingSuccess(Map<String, Object> params) {
            BiddingReportable target = ad;
            if (target != null) {
                target.reportBiddingSuccess(params);
            }
        }

        @Override
        public void reportBiddingFail(Map<String, Object> params) {
            BiddingReportable target = ad;
            if (target != null) {
                target.reportBiddingFail(params);
            }
        }
    }
}
