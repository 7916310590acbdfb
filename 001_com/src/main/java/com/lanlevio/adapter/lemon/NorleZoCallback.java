/*
 * Receives NorleZo status changes, status updates and plain text messages.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.NorleZoStatus;

public interface NorleZoCallback {


    void onNorleZoStatusChanged(NorleZoStatus status);

    void onNorleZoStatusUpdated(NorleZoStatus status);

    void onNorleZoMessage(String message);
}
