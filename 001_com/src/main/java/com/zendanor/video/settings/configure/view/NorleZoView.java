/*
 * Callbacks for setting and reading NorleZoStatus: a set reports no value, and a read delivers the
 * status.
 */
package com.zendanor.video.settings.configure.view;

import com.velravik.sdk.device.constant.NorleZoStatus;

public interface NorleZoView {
    void onSetNorleZoStatus();
    void onGetNorleZoStatus(NorleZoStatus norleZoStatus);
    void onMotionError(String errMsg);
}
