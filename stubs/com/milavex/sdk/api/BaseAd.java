/* Stand-in for the Milavex ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.milavex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.milavex.sdk.MilaVexSdk;

import java.util.Map;

/** One ad request. No ad server is here: once the SDK has a context, a request for a slot gets a blank ad, others no fill. */
abstract class BaseAd {
    final AdRequest request;
    boolean loaded;

    BaseAd(AdRequest request) {
        this.request = request;
    }

    abstract void onNoFill(AdError error);

    abstract void onFill(Context context);

    public void loadAd() {
        Context context = MilaVexSdk.getInstance().getContext();
        boolean fill = context != null && !TextUtils.isEmpty(request.codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fill) {
                onNoFill(new AdError(AdError.NO_FILL, "no fill"));
                return;
            }
            loaded = true;
            onFill(context);
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public long getBidPrice() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }

    public void destroyAd() {
        loaded = false;
    }
}
