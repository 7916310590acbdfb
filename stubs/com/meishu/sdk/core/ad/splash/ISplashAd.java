/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.IAdData;

public interface ISplashAd {
    IAdData getData();

    boolean isAdValid();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
