package com.velravik.sdk.device.upgrade;

/**
 * Told when a firmware upgrade fails.
 */
public interface OnUpgradeFailedListener {
    void onFailed();
}
