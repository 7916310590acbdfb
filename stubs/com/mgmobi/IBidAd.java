/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/** One bidding ad of the MGX SDK. */
public interface IBidAd {
    boolean load(BidAdListener listener);

    boolean isReady();

    int getEcpm();

    boolean show(Activity activity);

    boolean show(Context context, ViewGroup container);

    void sendWin(long price);

    void sendLoss(long price, String reason);

    void sendLoss(long price, LossReason reason, String winnerAdn);

    void setAdSize(int width, int height);

    void setImmersive(boolean enabled);

    void setLayoutHint(AdLayout layout);

    void setRefreshInterval(int seconds);

    void setVideoOption(VideoOption option);

    void reportConversion(int transformType);

    int getInteractionType();

    int getMaterialType();

    String getMaterialId();

    List getMaterialUrls();

    Map getMaterialSnapshot();

    void destroy();
}
