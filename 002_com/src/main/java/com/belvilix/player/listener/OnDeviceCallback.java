/*
 * Callback that delivers a MultiChannelDevice once a device layout has been fetched.
 */
package com.belvilix.player.listener;

import com.velravik.player.entity.MultiChannelDevice;

public interface OnDeviceCallback {
    /**
     * 获取设备布局
     */
    void onGetLayoutCallback(MultiChannelDevice multiChannelDevice);
}
