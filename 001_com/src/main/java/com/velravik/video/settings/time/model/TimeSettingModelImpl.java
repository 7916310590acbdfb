/*
 * Returns cached devices and reads a video device's time through the device SDK command channel,
 * always on channel 1. It fails early when the device is not in the cache.
 */
package com.velravik.video.settings.time.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

public class TimeSettingModelImpl implements TimeSettingModel {

  @Override
  public Device getCachedDevice(String deviceId) {
    return DeviceCache.getInstance().getDevice(deviceId);
  }

  @Override
  public Observable<GetTimeResponse> getTime(String deviceId) {
    Device device = getCachedDevice(deviceId);
    // The missing device is reported as an Observable error, not a thrown exception, so
    // subscribers receive it in onError.
    if (device == null) {
      return Observable.error(new DeviceNotInCacheError());
    }
    GetTimeRequest request = new GetTimeRequest();
    request.setCh_no(1);
    return Velravik.get().getDeviceSdk().command().getTime(device.getCmdDeviceInfo(), request);
  }
}
