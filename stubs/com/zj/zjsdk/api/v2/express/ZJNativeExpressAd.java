/* Stand-in for the ZJ ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.zj.zjsdk.api.v2.express;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.BlankAdView;

import java.util.ArrayList;
import java.util.List;

/** An express ad. No ad server is here: a load for a slot gets blank ads, others onError (no fill). */
public interface ZJNativeExpressAd {
    int NO_FILL = 40020;

    static void loadAd(Activity activity, String posId, int count, int width, int height, ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, posId, count, width, height, false, listener);
    }

    static void loadAd(Activity activity, String posId, int count, int width, int height, boolean videoSound, ZJNativeExpressAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || TextUtils.isEmpty(posId) || count < 1) {
            main.post(() -> listener.onError(NO_FILL, "no fill"));
            return;
        }
        List<ZJNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) ads.add(new Blank());
        main.post(() -> listener.onAdLoaded(ads));
    }

    /** Rendered as a blank view that the app puts on screen. */
    class Blank implements ZJNativeExpressAd {
        private ZJNativeExpressAdInteractionListener listener;
        private boolean destroyed;

        public boolean isValid() {
            return !destroyed;
        }

        public int getECPM() {
            return 0;
        }

        public void setInteractionListener(ZJNativeExpressAdInteractionListener l) {
            listener = l;
        }

        public void render(Activity activity) {
            listener.onNativeExpressAdRenderSuccess(new BlankAdView(activity, listener::onNativeExpressAdShow, listener::onNativeExpressAdClose));
        }

        public void destroy() {
            destroyed = true;
        }
    }

    boolean isValid();

    int getECPM();

    void setInteractionListener(ZJNativeExpressAdInteractionListener listener);

    void render(Activity activity);

    void destroy();
}
