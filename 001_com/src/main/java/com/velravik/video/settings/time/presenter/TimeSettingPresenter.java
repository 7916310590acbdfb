/*
 * Actions a time settings screen asks of its presenter: reading and writing device time and zone,
 * with separate calls for video devices.
 */
package com.velravik.video.settings.time.presenter;

public interface TimeSettingPresenter {
  void loadData(String deviceId);

  /**
   * 载入视频设备的设备当前时间信息
   */
  void loadVideoDeviceData(String did);

  void setVideoDeviceTime(String did, String timeZone, int timeZoneId);

  void setTime(String deviceId, long time, String timeZone, int zoneNum);
}
