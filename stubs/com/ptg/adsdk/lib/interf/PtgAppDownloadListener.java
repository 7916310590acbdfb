/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

public interface PtgAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName);

    void onDownloadFailed(String fileName);

    void onDownloadFinished(String fileName);

    void onDownloadCancel();

    void onInstallStart(String appPackage);

    void onInstalled(String fileName);
}
