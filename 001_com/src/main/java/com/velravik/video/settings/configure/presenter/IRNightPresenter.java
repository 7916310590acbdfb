/*
 * Contract for reading and writing a device's infrared night mode by device id.
 */
package com.velravik.video.settings.configure.presenter;

import com.velravik.video.settings.configure.model.IRNightMode;

public interface IRNightPresenter {

  void getIRState(String deviceId);

  void setIRState(String deviceId, IRNightMode irNightMode);

}
