/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdError;

/** No ad server is here: every load answers onLoadFail (no fill). */
public class SplashAdEventLoader {
    private SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MsAdSlot slot, SplashAdLoadListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd() {
        SplashAdLoadListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onLoadFail(new AdError(AdError.NO_FILL, "no fill")));
    }

    public void destroy() {
        listener = null;
    }
}
