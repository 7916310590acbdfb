/*
 * Presenter contract that loads the cloud service state for a given list of devices.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface ICloudStatePresenter extends IBasePresenter {

  void loadCloudState(List<Device> deviceList);
}
