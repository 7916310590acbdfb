/*
 * Loads video ads through AdLoaderBase and passes their events to a VideoAdCallback. createRequest
 * builds a VideoRequestTask whose listener is an inner AdListener tagged with flag. That listener
 * passes load and error results to the base class's handleLoaded, notifyLoaded and notifyError. It
 * relays click, close, show, cache, completion and reward events straight to the callback when one
 * is set. adCallback must be a VideoAdCallback, or the casts throw.
 */
package cn.ad.code;

import android.content.Context;

public class VideoAdLoader extends AdLoaderBase {
    public VideoAdLoader(Context application, VideoAdCallback callback) {
        super(application, callback);
    }

    @Override
    public AdRequestTask createRequest(Context appContext, int flag) {
        return new VideoRequestTask(appContext, new AdListener(flag), flag);
    }

    @Override
    public void onResult(Object result) {
        // The result must be an AdLifecycle, or the cast throws ClassCastException.
        final AdLifecycle ad = (AdLifecycle) result;
        if (adCallback != null) {
            ((VideoAdCallback) adCallback).onAdLoaded(ad);
        }
    }

    /**
     * An inner class that reads the outer adCallback at each event, so a callback set or cleared
     * after loading takes effect on later events.
     */
    public class AdListener extends AdListenerBase implements AdCallback2 {
        public AdListener(int adClass) {
            super(adClass);
        }

        /**
         * The ad is passed to handleLoaded before notifyLoaded reports it with this listener's
         * adClass.
         */
        @Override
        public void onAdLoaded(AdLifecycle ad) {
            handleLoaded(ad);
            notifyLoaded(adClass, ad);
        }

        /**
         * Errors carry the platform, code and message through unchanged, tagged with this
         * listener's adClass.
         */
        @Override
        public void onAdError(int platform, int code, String msg) {
            notifyError(adClass, platform, code, msg);
        }

        @Override
        public void onAdClicked() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onAdClosed();
            }
        }

        @Override
        public void onAdShow() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onAdShow();
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onFullScreenVideoCached();
            }
        }

        @Override
        public void onVideoComplete() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onVideoComplete();
            }
        }

        @Override
        public void onRewardVerify() {
            if (adCallback != null) {
                ((VideoAdCallback) adCallback).onRewardVerify();
            }
        }
    }
}
