/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;

/** One UBiX ad. No ad server is here, so every load reports no ad on the main thread. */
abstract class WMAd {
    abstract void onNoAd(String error);

    void requestNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoAd("no fill"));
    }

    public boolean isReady() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
    }
}
