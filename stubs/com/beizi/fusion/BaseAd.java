/* Stand-in for the BeiZi ad SDK (not served): loads no ad, reports no fill. */
package com.beizi.fusion;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** One BeiZi ad. No ad server is here, so every load reports no fill on the main thread. */
abstract class BaseAd {
    static final int NO_FILL = 10000;

    abstract void onNoFill(int errorCode);

    void noFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(NO_FILL));
    }

    public boolean isValid() {
        return false;
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
    }

    public void destroy() {
    }
}
