/* Stand-in for the UBiX ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.ubix.wm.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ubix.wm.appsdkdex.WMAdSdk;
import com.ubix.wm.common.bean.WMAdSlot;

/** One UBiX ad. No ad server is here: once the SDK is initialised a load for a slot gets a blank ad, others no ad (on the main thread). */
abstract class WMAd {
    boolean loaded;

    abstract void onNoAd(String error);

    void onFill() {
    }

    void requestNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoAd("no fill"));
    }

    void request(WMAdSlot slot) {
        if (WMAdSdk.getContext() == null || TextUtils.isEmpty(slot.slotId)) {
            requestNoFill();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onFill();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public int getECPM() {
        return 0;
    }

    public void destroy() {
        loaded = false;
    }
}
