/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public class NativeUnifiedAd extends BaseAd {
    private final NativeAdLoadListener listener;
    private ApkDownloadListener downloadListener;

    public NativeUnifiedAd(AdRequest request, NativeAdLoadListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    void onNoFill(AdError error) {
        listener.onAdError(error);
    }

    public void setApkDownloadListener(ApkDownloadListener listener) {
        downloadListener = listener;
    }
}
