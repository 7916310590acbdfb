/*
 * Adapts internal splash events to the public SplashAdListener: each callback is forwarded only
 * when a listener is set, otherwise the event is dropped. A loaded AdDelegate is wrapped in
 * SplashAdWrapper, which exposes it as a SplashAd and answers with 0 or an empty map when no
 * delegate is held.
 */
package cn.ad.code;

import cn.jy.ad.sdk.ads.download.DownloadAdConfirmListener;
import cn.jy.ad.sdk.ads.nativ.NativeAd;
import cn.jy.ad.sdk.ads.splash.SplashAd;
import cn.jy.ad.sdk.ads.splash.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashAdAdapter implements SplashCallback {

    public SplashAdListener listener;

    public SplashAdAdapter(SplashAdListener splashAdListener) {
        this.listener = splashAdListener;
    }

    @Override
    public void onAdLoad(AdDelegate adDelegate) {
        if(listener != null) {
            // A new wrapper is made for each load, so each delegate gets its own SplashAd.
            listener.onSplashAdLoad(new SplashAdWrapper(adDelegate));
        }
    }

    @Override
    public void onError(int code, int subCode, String message) {
        if(listener != null) {
            listener.onError(code, subCode, message);
        }
    }

    @Override
    public void onAdClicked() {
        if(listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if(listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdShow() {
        if(listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * This is an inner, non-static class, so each wrapper also keeps a reference to its adapter.
     */
    public class SplashAdWrapper implements SplashAd {

        public AdDelegate delegate;

        public SplashAdWrapper(AdDelegate adDelegate) {
            this.delegate = adDelegate;
        }

        @Override
        public void destroy() {
            // destroy does nothing without a delegate, and the delegate reference is kept
            // afterwards.
            if(delegate != null)
                delegate.destroy();
        }

        @Override
        public void setDownloadConfirmListener(DownloadAdConfirmListener downloadAdConfirmListener) {

        }

        @Override
        public int getInteractionType() {
            if(delegate != null) {
                return delegate.getInteractionType();
            }
            return 0;
        }

        @Override
        public int getEcpm() {
            if(delegate != null) {
                return delegate.getEcpm();
            }
            return 0;
        }

        @Override
        public NativeAd.UnionType getUnionType() {
            // A missing delegate is treated as union type 0 and still converted through
            // CacheUtils.toUnionType rather than returning null.
            int unionType = 0;
            if(delegate != null) {
                unionType = delegate.getUnionType();
            }
            return CacheUtils.toUnionType(unionType);
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            if(delegate != null) {
                return delegate.getExtraInfo();
            }
            // Returns a fresh empty map on each call when no delegate is held.
            return new HashMap<String, Object>();
        }
    }
}
