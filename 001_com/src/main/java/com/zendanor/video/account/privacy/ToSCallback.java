/*
 * Callback reporting a consent state with versionMd5 and the device id.
 */
package com.zendanor.video.account.privacy;

public interface ToSCallback {

    void onTosStatus(boolean state, String versionMd5, String deviceId);
}
