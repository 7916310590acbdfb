/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.base;

import com.seldenix.ssp.ad.core.base.type.DownloadStatus;

/** Template helpers; the holders are the template renderer's view holders, which are absent here. */
public class AdUtils2 {
    public static String getStyleContent(String styleName, String styleId) {
        return null;
    }

    public static void releaseHolder(Object holder) {
    }

    public static void showCloseButton(Object holder) {
    }

    public static void bindAdData(Object holder, AdBase adBase) {
    }

    public static void bindInteraction(Object holder, AdBase adBase) {
    }

    public static void updateDownloadStatus(Object holder, DownloadStatus status, long current, long total) {
    }
}
