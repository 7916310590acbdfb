/*
 * Wraps a native ad load so it can be posted to a handler; the manager and listener are read from
 * the ad only when run.
 */
package cj.mobile.jt.core.nativead;

public final class NativeAdLoadRunnable implements Runnable {
    public final JuTuiNativeAd nativeAd;

    public NativeAdLoadRunnable(JuTuiNativeAd ad) {
        this.nativeAd = ad;
    }
    @Override
    public final void run() {
        nativeAd.manager.load(nativeAd.listener);
    }
}
