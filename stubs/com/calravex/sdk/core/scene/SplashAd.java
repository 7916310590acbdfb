/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import android.app.Activity;
import android.view.ViewGroup;

public interface SplashAd {
    int getPrice();

    boolean isCanShow();

    void bidWin(String winner, int secondPrice);

    void bidLoss(int reason, String winner, int winPrice);

    void setInteractionListener(SplashInteractionListener listener);

    void show(Activity activity, ViewGroup container);

    void destroy();
}
