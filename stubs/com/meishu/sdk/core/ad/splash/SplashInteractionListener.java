/* Stand-in for the MeiShu ad SDK (not served): loads no ad, reports no fill. */
package com.meishu.sdk.core.ad.splash;

public interface SplashInteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onSkip();

    void onTimeOver();

    void onTick(long millisUntilFinished);
}
