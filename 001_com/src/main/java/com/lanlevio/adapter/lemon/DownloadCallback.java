package com.lanlevio.adapter.lemon;

/**
 * 下载回调
 */

public interface DownloadCallback {
    /**
     * 下载成功
     */
    void onSuccess(String filePath);

    /**
     * 下载失败
     */
    void onFailure(int exceptionId, String exceptionMsg);
}
