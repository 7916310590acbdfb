/*
 * Callbacks reporting a fetched NorleZoStatus, a completed set, and an error message.
 */
package com.velravik.video.settings;

import com.velravik.sdk.device.constant.NorleZoStatus;

public interface NorleZoView{

    void onGetNorleZoStatus(NorleZoStatus status);

    void onSetNorleZoStatus();

    void onMotionError(String message);

}
