/*
 * Relays a render result: true is passed on to the wrapped exposure callback, while false is
 * reported as RENDER_FAIL through the native ad and never reaches that callback.
 */
package cj.mobile.jt.core.nativead;

import cj.mobile.jt.common.utils.ResultCallback;
import cj.mobile.jt.core.modle.AdErrorCode;

public final class NativeRenderCallbackB implements ResultCallback {
    public final ResultCallback renderCallback;
    public final NativeAdCallback nativeAd;

    public NativeRenderCallbackB(NativeAdCallback nativeAd, ExposureCallback renderCallback) {
        this.nativeAd = nativeAd;
        this.renderCallback = renderCallback;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            renderCallback.onResult(true);
        } else {
            nativeAd.handleError(AdErrorCode.RENDER_FAIL);
        }
    }
}
