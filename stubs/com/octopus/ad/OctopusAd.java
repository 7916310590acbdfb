/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.os.Handler;
import android.os.Looper;

/** One Octopus ad. No ad server is here, so every load reports no fill (error 80000) on the main thread. */
abstract class OctopusAd {
    static final int NO_FILL = 80000;
    private boolean nativeBrowser;

    abstract void onNoFill(int code);

    void requestNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(NO_FILL));
    }

    public void openAdInNativeBrowser(boolean open) {
        nativeBrowser = open;
    }

    public boolean isValid() {
        return false;
    }

    public int getPrice() {
        return 0;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, String code, String winner) {
    }

    public void destroy() {
    }
}
