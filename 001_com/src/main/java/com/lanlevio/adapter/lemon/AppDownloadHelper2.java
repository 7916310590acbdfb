/*
 * Offers one static download-dispatch entry point that takes a listener and a format string.
 */
package com.lanlevio.adapter.lemon;

import cj.mobile.adsdk.lib.interf.PtgAppDownloadListener;

public final class AppDownloadHelper2 {

    public static void dispatchDownload(PtgAppDownloadListener listener, String format) {
    }
}
