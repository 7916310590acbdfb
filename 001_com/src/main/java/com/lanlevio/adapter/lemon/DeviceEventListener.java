/*
 * Callback for devices added or removed, identified by type, device and channel.
 */
package com.lanlevio.adapter.lemon;

public interface DeviceEventListener {

  void onDeviceAdded(int type, String deviceId, String channelId);

  void onDeviceRemoved(int type, String deviceId, String channelId);
}
