/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.api;

import java.util.HashMap;

public interface NMNativeADEventListener {
    void onAdExposed();

    void onAdClicked();

    void onDownloadTipDialogShow();

    void onDownloadTipDialogClose();

    void onAdDetailsActivityShow();

    void onAdDetailsActivityClose();

    void onAdShakeData(HashMap hashMap);
}
