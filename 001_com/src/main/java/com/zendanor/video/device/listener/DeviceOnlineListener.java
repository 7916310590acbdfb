/*
 * Callback that receives a device's online status as an integer flag.
 */
package com.zendanor.video.device.listener;

public interface DeviceOnlineListener {

    void isOnlineCallback(int isOnline);
}
