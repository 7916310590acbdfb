/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene.base;

public interface CommonInteractionListener {
    void onAdShowed();

    void onAdShowFail(int errorCode, String errorMsg);

    void onAdClicked();

    void onVideoStart();

    void onVideoSkipped();

    void onVideoComplete();

    void onVideoError(int errorCode, String errorMsg);

    void onAdClosed();
}
