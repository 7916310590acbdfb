/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

import java.util.HashMap;

public interface SAExpressFeedAdInteractionListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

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
