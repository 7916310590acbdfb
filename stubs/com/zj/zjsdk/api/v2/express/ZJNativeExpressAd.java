/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.express;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** An express ad. No ad server is here, so every load answers onError (no fill). */
public interface ZJNativeExpressAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, int count, int width, int height, ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, posId, count, width, height, false, listener);
    }

    static void loadAd(Activity activity, String posId, int count, int width, int height, boolean videoSound, ZJNativeExpressAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    boolean isValid();

    int getECPM();

    void setInteractionListener(ZJNativeExpressAdInteractionListener listener);

    void render(Activity activity);

    void destroy();
}
