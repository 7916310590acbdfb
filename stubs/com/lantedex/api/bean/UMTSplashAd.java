/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import android.view.ViewGroup;

import com.lantedex.base.bean.AdnInfo;

public interface UMTSplashAd {
    void show(ViewGroup container);

    AdnInfo getAdnInfo();

    int getDismissType();

    void destroy();
}
