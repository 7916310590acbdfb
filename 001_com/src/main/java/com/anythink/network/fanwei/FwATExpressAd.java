/*
 * Wraps an SDK native express ad, whose view the SDK renders itself, as a mediation
 * CustomNativeAd. The constructor takes the express view, then registers listeners that turn SDK
 * click, dismiss, show and video events into the base class notify calls, and finally asks the SDK
 * to render. The same SDK view is returned as the media view, and validity and destroy go to the
 * SDK object until destroy clears it.
 */
package com.anythink.network.fanwei;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.interf.PtgVideoAdListener;
import com.tk.adsdk.lib.model.AdError;

public class FwATExpressAd extends CustomNativeAd {

    private PtgNativeExpressAd nativeExpressAd;

    private final View adView;

    public FwATExpressAd(PtgNativeExpressAd ptgNativeExpressAd) {
        this.nativeExpressAd = ptgNativeExpressAd;
        // Read before render is called and kept for the life of this wrapper, even after destroy.
        adView = ptgNativeExpressAd.getExpressAdView();
        // Must run after nativeExpressAd is set, since renderAd does nothing when it is null.
        renderAd();
    }

    @Override
    public void destroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            // Cleared so a second destroy call does nothing and isValid falls back to the base
            // class.
            nativeExpressAd = null;
        }
    }

    @Override
    public boolean isValid() {
        if (nativeExpressAd != null) {
            return nativeExpressAd.isReady();
        } else {
            return super.isValid();
        }
    }

    private void renderAd() {
        try {
            if (nativeExpressAd != null) {
                nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdDismiss() {
                        // A dismiss from the SDK is reported as a dislike click.
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onAdShow() {
                        notifyAdImpression();
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                    }

                    @Override
                    public void onRenderFail(AdError error) {
                        try {
                            error.getErrorCode();
                            error.getMessage();
                        } catch (Exception e) {

                        }
                    }
                });

                // Pause and resume are accepted but not reported; start, error, completion and
                // progress are.
                nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {

                    @Override
                    public void onVideoStart() {
                        notifyAdVideoStart();
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoError(int errorCode, String msg) {
                        // The int code is passed on as its decimal string, e.g. 4003 becomes
                        // "4003".
                        notifyAdVideoVideoPlayFail(String.valueOf(errorCode), msg);
                    }

                    @Override
                    public void onVideoComplete() {
                        notifyAdVideoEnd();
                    }

                    @Override
                    public void onVideoProgressUpdate(long progress, long duration) {
                        try {
                            // Any exception thrown while reporting progress is dropped by this catch.
                            notifyAdVideoPlayProgress((int) progress);
                        } catch (Throwable e) {
                        }
                    }


                });
                // Render is requested only after both listeners are attached; any exception during
                // this setup is dropped by the outer catch.
                nativeExpressAd.render();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return adView;
    }

    @Override
    public boolean isNativeExpress() {
        // Marks the ad as SDK-rendered, so its view is used as is rather than built from text and
        // image fields.
        return true;
    }

    /**
     * Clicks are reported through the interaction listener set in renderAd, so no views are
     * registered here.
     */
    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
    }

}
