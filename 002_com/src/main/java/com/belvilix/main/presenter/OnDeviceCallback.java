package com.belvilix.main.presenter;

import com.velravik.player.entity.MultiChannelDevice;

/**
 * Callback that delivers a multi-channel device layout.
 */
public interface OnDeviceCallback {
    void onGetLayoutCallback(MultiChannelDevice multiChannelDevice);
}
