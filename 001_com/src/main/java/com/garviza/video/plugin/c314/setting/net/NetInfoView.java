/*
 * Callbacks through which a network-info presenter hands a screen the device's IP, Wi-Fi name,
 * quality percentage, raw RSSI and BSSID, or failures.
 */
package com.garviza.video.plugin.c314.setting.net;

import com.zendanor.video.base.mvp.IBaseView;

public interface NetInfoView extends IBaseView {

  void onGetIp(String ip);

  void onGetIpFail();

  void onGetWifiName(String name);

  void onGetWifiQuality(int quality);

  void onGetRSSI(int rssi);

  void onGetBssid(String bssid);

  void onGetBssidFail();

  void onGetWifiFail();
}
