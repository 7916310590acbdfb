/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base;

public interface AdActionListener {
    void onDownloadTipShow();

    void onDownloadTipClose();

    void onDetailsShow();

    void onDetailsClose();

    void onCloseClick();

    void onBackPressed();
}
