/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface ApkDownloadListener {
    void onDownloadStart(boolean success);

    void onDownloadPaused(boolean success);

    void onDownloadEnd(boolean success);

    void onInstallStart(boolean success);

    void onInstallEnd(boolean success);
}
