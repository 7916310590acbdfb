/*
 * Presenter contract to start and stop an online check for one device id, and its progress
 * display.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ICheckDevOnlinePresenter extends IBasePresenter {
  void startCheckOnlineStatus(final String deviceId);

  void stopCheckOnlineStatus();

  void startProgress();

  void stopProgress();
}
