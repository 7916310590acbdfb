/*
 * Looks up devices in the shared device cache and reads a channel's alarm settings through the
 * device SDK. A read for a device absent from the cache fails as an error on the returned
 * Observable instead of throwing.
 */
package com.velravik.video.settings.security.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

   public class SettingSecurityModelImpl implements SettingSecurityModel{

   @Override
   public Device getCacheDevice(String deviceUid) {
      return DeviceCache.getInstance().getDevice(deviceUid);
   }

   @Override
   public Observable<GetAlarmResponse> getAlarm(String deviceUid, int chNo) {
      Device device = getCacheDevice(deviceUid);
      // The error goes to the subscriber, so callers handle a missing device in onError like any
      // failed read.
      if (device == null) {
         return Observable.error(new DeviceNotInCacheError());
      }
      GetAlarmRequest request = new GetAlarmRequest();
      request.setCh_no(chNo);
      return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(),request);
   }

}
