/*
 * Turns a boolean render result into native ad events: true logs and reports exposure to the event
 * listener, and false reports RENDER_FAIL through the ad's error handling.
 */
package cj.mobile.jt.core.nativead;

import cj.mobile.jt.common.log.AdLog;
import cj.mobile.jt.common.utils.ResultCallback;
import cj.mobile.jt.core.modle.AdErrorCode;

public final class ExposureCallback implements ResultCallback {
    public final NativeAdCallback nativeAd;

    public ExposureCallback(NativeAdCallback nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            AdLog.debug("onAdExposed");
            // The listener is read into a local once, so the null check and the call use the same
            // reference; with no listener, a success is only logged.
            NativeAdEventListener listener = nativeAd.eventListener;
            if (listener != null) {
                listener.onAdExposed();
            }
        } else {
            nativeAd.handleError(AdErrorCode.RENDER_FAIL);
        }
    }
}
