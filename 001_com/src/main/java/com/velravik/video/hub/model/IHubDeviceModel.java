/*
 * Model contract that yields a hub's sub-device list as an RxJava Observable, either through the
 * general lookup or directly from the server.
 */
package com.velravik.video.hub.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IHubDeviceModel extends IBaseModel {
  Observable<List<Device>> obtainSubDeviceList(String deviceId);

  Observable<List<Device>> obtainSubDeviceListFromServer(String deviceId);
}
