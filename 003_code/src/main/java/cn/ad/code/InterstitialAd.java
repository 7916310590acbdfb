/*
 * An interstitial whose showAd ignores the container passed in and only calls loadAd.
 */
package cn.ad.code;

import android.content.Context;
import android.view.ViewGroup;

public class InterstitialAd extends BaseInterstitialAd implements ContainerAd {


    public InterstitialAd(Context context, AdInfo adInfo, AdSlotConfig config, AdEventListener listener) {
        super(context, adInfo, config, listener);
    }

    @Override
    public void showAd(ViewGroup container) {
        loadAd();
    }
}
