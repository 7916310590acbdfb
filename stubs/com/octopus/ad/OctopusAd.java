/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import standin.BlankAdView;

/** One Octopus ad. No ad server is here: a load for a slot gets a blank ad, others no fill (error 80000), on the main thread. */
abstract class OctopusAd {
    static final int NO_FILL = 80000;
    private boolean nativeBrowser, loaded, shown;

    abstract void onNoFill(int code);

    void onFill() {
    }

    void requestNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onNoFill(NO_FILL));
    }

    void request(Context context, String spaceId) {
        if (context == null || TextUtils.isEmpty(spaceId)) {
            requestNoFill();
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onFill();
        });
    }

    /** Shows the blank ad over the activity's content until tapped. */
    void showBlank(Activity activity, Runnable onShow, Runnable onClose) {
        shown = true;
        activity.addContentView(new BlankAdView(activity, onShow, onClose), new ViewGroup.LayoutParams(-1, -1));
    }

    public void openAdInNativeBrowser(boolean open) {
        nativeBrowser = open;
    }

    public boolean isValid() {
        return loaded && !shown;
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
