/*
 * View callbacks that show a Wi-Fi SSID and password, or report an error message for either one.
 */
package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IWifiSettingView extends IBaseView {
  void onShowSsid(String ssid);

  void onSsidError(String msg);

  void onShowPassword(String password);

  void onPasswordError(String msg);
}
