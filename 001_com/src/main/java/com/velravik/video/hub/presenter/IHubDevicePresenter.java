/*
 * Presenter contract to load a hub's devices and to start or stop adding sub-devices.
 */
package com.velravik.video.hub.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IHubDevicePresenter extends IBasePresenter {
  void loadDevice();

  void startAddSubDev();

  void stopAddSubDev();
}
