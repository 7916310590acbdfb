/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface BannerAd {
    int getPrice();

    void bidWin(String winner, int secondPrice);

    void bidLoss(int reason, String winner, int winPrice);

    void setInteractionListener(BannerInteractionListener listener);

    View getAdView(Context context, ViewGroup container);
}
