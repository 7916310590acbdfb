/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.listener.CJInterstitialListener;

/** No ad server is here: every load answers onError (no fill). */
public class CJInterstitial {
    public void loadAd(Activity activity, String adId, CJInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("40000", "no fill"));
    }

    public void showAd(Activity activity) {
    }
}
