/*
 * Callback delivering a MultiChannelDevice when its layout has been fetched.
 */
package com.zendanor.video.device.listener;

import com.velravik.player.entity.MultiChannelDevice;

public interface OnDeviceCallback {
    void onGetLayoutCallback(MultiChannelDevice device);
}
