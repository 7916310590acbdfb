/* Stand-in for the TK (PTG) ad SDK (not served): loads no ad, reports no fill. */
package com.tk.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.tk.adsdk.lib.model.AdBidLossReason;
import com.tk.adsdk.lib.model.AdError;

import java.util.List;

public interface PtgNativeExpressAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    View getExpressAdView();

    View getMediaView();

    NativeAdvertData getAdvertData();

    boolean isReady();

    boolean isVideo();

    boolean isSelfRender();

    long getEcpm();

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void render();

    void destroy();

    void setExpressInteractionListener(AdInteractionListener listener);

    void setVideoAdListener(PtgVideoAdListener listener);

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView);
}
