/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): the event side of a custom native ad. */
package com.anythink.nativead.unitgroup;

import com.anythink.core.api.BaseAd;

/** Event side of a custom native ad: each event goes to the listener the mediation host registered (none: nowhere). */
public abstract class a extends BaseAd {
    /** What the host hears from a custom native ad. */
    public interface NativeEventListener {
        void onAdClicked();

        void onAdDislikeButtonClicked();

        void onAdImpressed();

        void onAdVideoStart();

        void onAdVideoEnd();

        void onAdVideoProgress(int progress);

        void onAdVideoPlayFail(String errorCode, String errorMsg);
    }

    private NativeEventListener listener;

    public void setNativeEventListener(NativeEventListener listener) {
        this.listener = listener;
    }

    public void notifyAdClicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void notifyAdDislikeClick() {
        if (listener != null) listener.onAdDislikeButtonClicked();
    }

    public void notifyAdImpression() {
        if (listener != null) listener.onAdImpressed();
    }

    public void notifyAdVideoStart() {
        if (listener != null) listener.onAdVideoStart();
    }

    public void notifyAdVideoEnd() {
        if (listener != null) listener.onAdVideoEnd();
    }

    public void notifyAdVideoPlayProgress(int progress) {
        if (listener != null) listener.onAdVideoProgress(progress);
    }

    public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
        if (listener != null) listener.onAdVideoPlayFail(errorCode, errorMsg);
    }
}
