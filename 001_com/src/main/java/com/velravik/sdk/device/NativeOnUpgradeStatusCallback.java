/*
 * Package-private callback that reports a failure for the given device handle.
 */
package com.velravik.sdk.device;

interface NativeOnUpgradeStatusCallback {

  void onFailed(long devHandle);
}
