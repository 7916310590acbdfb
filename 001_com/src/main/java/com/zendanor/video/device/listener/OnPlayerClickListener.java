/*
 * Callbacks for double clicks and for single clicks that name a device id and layout index.
 */
package com.zendanor.video.device.listener;

public interface OnPlayerClickListener {

    void onDoubleClick();

    void onSingleClick(String deviceId, int layoutIndex);
}
