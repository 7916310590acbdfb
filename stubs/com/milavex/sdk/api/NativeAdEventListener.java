/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface NativeAdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdRenderFail(AdError adError);
}
