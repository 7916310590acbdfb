/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.splash;

import java.util.HashMap;

public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    default void onDownloadTipDialogShow() {
    }

    default void onDownloadTipDialogClose() {
    }

    default void onAdDetailsActivityShow() {
    }

    default void onAdDetailsActivityClose() {
    }

    default void onAdShakeData(HashMap hashMap) {
    }
}
