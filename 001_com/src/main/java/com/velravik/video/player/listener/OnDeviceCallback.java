/*
 * Receives a MultiChannelDevice once a layout matrix is known.
 */
package com.velravik.video.player.listener;

import com.velravik.player.entity.MultiChannelDevice;

/**
 * 各种设备回调接口
 * 获取Layout
 */
public interface OnDeviceCallback {

    void onGetLayoutCallback(MultiChannelDevice multiChannelDevice);

}
