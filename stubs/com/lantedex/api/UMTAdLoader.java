/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api;

import android.app.Activity;

import com.lantedex.api.bean.UMTSplashAdListener;

public interface UMTAdLoader {
    void loadSplashAd(Activity activity, UMTAdConfig adConfig, UMTSplashAdListener listener);
}
