/*
 * Adapts a native ad response to the express-ad interface, forwarding its events both to the
 * mediation adapter and to an optional express listener. bindListener registers the event listener
 * and then reports render success at once; render only notifies the adapter. destroy releases the
 * response and clears the field. After that, getView returns null and bindListener does nothing.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.tool.AMPSLogUtil;

public class NativeAdExpressWrapper implements AMPSNativeAdExpressInfo {
    public NativeAdResponse nativeAd;
    public final AMPSNativeAdapter adapter;

    public NativeAdExpressWrapper(NativeAdResponse nativeAdResponse, AMPSNativeAdapter adapter) {
        this.nativeAd = nativeAdResponse;
        this.adapter = adapter;
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clearing the field makes later calls see no ad, so a second destroy call does not touch
        // the released response.
        nativeAd = null;
    }

    public View getView() {
        return nativeAd != null ? nativeAd.getNativeView() : null;
    }

    public void render() {
        if (adapter != null) {
            adapter.onRender();
        }
    }

    public void bindListener(AMPSNativeAdExpressListener expressListener) {
        if (nativeAd != null) {
            nativeAd.setNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onADExposed() {
                    AMPSLogUtil.d("amps_log_tag"," OCTSDK onADExposed" );
                    // Each event reaches the adapter first and the express listener second, and
                    // either one may be absent.
                    if (adapter != null) {
                        adapter.onAdShow();
                    }
                    if (expressListener != null) {
                        expressListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    AMPSLogUtil.d("amps_log_tag"," OCTSDK onAdClick" );
                    if (adapter != null) {
                        adapter.onAdClicked();
                    }
                    if (expressListener != null) {
                        expressListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    AMPSLogUtil.d("amps_log_tag"," OCTSDK onAdClose" );
                    if (adapter != null) {
                        adapter.onAdDismiss();
                    }
                    if (expressListener != null) {
                        // The view is looked up at close time, so it is null if destroy has
                        // already run.
                        expressListener.onAdClosed(getView());
                    }
                }

                @Override
                public void onAdRenderFailed(int code) {
                    AMPSLogUtil.d("amps_log_tag"," OCTSDK onAdRenderFailed code : " + code);
                    if (adapter != null) {
                        // The numeric code is turned into a string and used as both the error code
                        // and the message. The express listener gets a null view.
                        adapter.onAdShowFailed(String.valueOf(code), String.valueOf(code));
                        adapter.onRenderFail(new AMPSError(String.valueOf(code), String.valueOf(code)));
                    }
                    if (expressListener != null) {
                        expressListener.onRenderFail(null, String.valueOf(code), code);
                    }
                }
            });
            // Success is reported right after registration, not from an ad callback, so it happens
            // on every bindListener call that has a live response.
            AMPSLogUtil.d("amps_log_tag"," OCTSDK onRenderSuccess" );
            if (adapter != null) {
                adapter.onRenderSuccess();
            }
            if (expressListener != null) {
                if (getView() != null) {
                    // Width and height are read at this moment, so a view that has not yet been
                    // laid out reports 0 for both. When there is no view, the listener is not
                    // told.
                    expressListener.onRenderSuccess(getView(), getView().getWidth(), getView().getHeight());
                }
            }
        }
    }
}
