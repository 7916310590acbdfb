/* Stand-in for the MgMobi (MGX) ad SDK (not served): loads no ad, reports no fill. */
package com.mgmobi;

public interface DownloadListener {
    void onDownloadEvent(String event);

    void onDownloadProgress(int progress);
}
