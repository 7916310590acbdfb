/*
 * Contract for asking a device, by id, for its current IP address and its Wi-Fi name, signal
 * strength and BSSID.
 */
package com.garviza.video.plugin.c314.setting.net;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface NetInfoPresenter extends IBasePresenter {


  /**
   * 获取设备当前IP
   */
  void getIpInfo(String did);

  /**
   * 1.获取WiFi名称
   * 2.获取信号强度,注意一个rssi的值(如-30),百分比的值(如80%)
   * 3.获取BSSID
   */
  void getDeviceWifiInfo(String did);
}
