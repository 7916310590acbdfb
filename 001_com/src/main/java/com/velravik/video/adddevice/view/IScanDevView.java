package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * Outcomes of checking a device before adding it. Only onDeviceAdded also carries the device name.
 */
public interface IScanDevView extends IBaseView {

  /**
   * 设备Id不包含在填写的范围内
   *
   * @param devId
   */
  void onDeviceIdIllegal(String devId);

  /**
   * 查询设备是否在线失败
   *
   * @param devId
   */
  void onDeviceStatusCheckFailed(String devId);

  /**
   * 该设备已经添加了
   *
   * @param devId
   */
  void onDeviceAdded(String devId, String deviceName);

  /**
   * 设备不在线, 提示已经添加了
   *
   * @param devId
   */
  void onDeviceOffline(String devId);

  /**
   * 该设备还没有添加过
   *
   * @param devId
   */
  void onDeviceCanAdd(String devId);

}
