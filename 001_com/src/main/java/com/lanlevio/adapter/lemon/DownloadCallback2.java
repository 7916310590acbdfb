/*
 * Download progress callbacks, keyed by URL, with sizes and error codes passed as strings.
 */
package com.lanlevio.adapter.lemon;

public interface DownloadCallback2 {

    void onStart(String url);

    void onProgress(String url, String currentSize, String totalSize);

    void onFinish();

    void onFailure(String url, String code, String msg);
}
