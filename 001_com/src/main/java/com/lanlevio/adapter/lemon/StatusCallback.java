package com.lanlevio.adapter.lemon;

/**
 * 用于回调message
 */
public interface StatusCallback {
    /**
     * 回调
     */
    void onStatus(int what, String message);
}
