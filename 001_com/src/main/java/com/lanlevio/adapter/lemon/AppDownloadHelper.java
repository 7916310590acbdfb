/*
 * Provides a static report method taking a download listener and a message.
 */
package com.lanlevio.adapter.lemon;

import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;

public final class AppDownloadHelper {
    public static void report(PtgAppDownloadListener listener, String message) {}
}
