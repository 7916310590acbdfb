/*
 * Package-private callback that reports total and sent sizes for a device handle.
 */
package com.velravik.sdk.device;

interface NativeOnUpgradeProgressCallback {

  void onUpgradeProgress(long devHandle, long totalSize, long sentSize);
}
