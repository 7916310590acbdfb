/* Stand-in for the BeiZi ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

/** One BeiZi ad. No ad server is here: a request with a context and a slot gets a blank ad, others no fill (on the main thread). */
abstract class BaseAd {
    static final int NO_FILL = 10000;
    final Context context;
    final String slotId;
    boolean valid;

    BaseAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    abstract void onNoFill(int errorCode);

    void noFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(NO_FILL));
    }

    /** Fills the request with a blank ad (onFill), or answers no fill. */
    void load(Runnable onFill) {
        if (context == null || TextUtils.isEmpty(slotId)) {
            noFill();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            valid = true;
            onFill.run();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
    }

    public void destroy() {
        valid = false;
    }
}
