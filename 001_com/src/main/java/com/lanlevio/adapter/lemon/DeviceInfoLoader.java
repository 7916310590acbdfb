/*
 * Loads display information for devices by asking the platform device-info service for two things
 * in parallel, the added/online state and the base product data, and merging both onto one entity
 * per device ID. filterDevices and queryDevice share the same pipeline: switch to the IO
 * scheduler, turn the input into a list of IDs, zip the two service Observables, then pass the
 * pair to mergeDeviceInfos. The zip emits only once both calls have produced a result, and an
 * error from either call ends the stream with that error.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV3;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoLoader implements DeviceInfoRepository2 {

   public static final String TAG = "";

   @Override
   public Observable<List<DeviceInfoEntity>> filterDevices(List<DeviceInfoEntity> deviceInfoEntities) {

      // subscribeOn moves the ID extraction and the service subscriptions onto the IO scheduler.
      return Observable.just(deviceInfoEntities).subscribeOn(Schedulers.io())
           .map(new Function<List<DeviceInfoEntity>, List<String>>() {
              @Override
              public List<String> apply(List<DeviceInfoEntity> list) throws Throwable {
                 List<String> deviceIds = new ArrayList<>();

                 // A null input list yields an empty ID list rather than an error, so both service
                 // calls are still made, just with no IDs.
                 if (null != list) {
                    for (DeviceInfoEntity deviceInfoEntity : list) {
                       deviceIds.add(deviceInfoEntity.getDeviceId());
                    }
                 }
                 Log.d(TAG, "obtainDeviceInfos: list size = " + deviceIds.size());
                 return deviceIds;
              }

           }).flatMap(new Function<List<String>, Observable<List<DeviceInfoEntity>>>() {
              @Override
              public Observable<List<DeviceInfoEntity>> apply(List<String> deviceIds) throws Throwable {
                 // Both requests get the same ID list, so every requested ID can be looked up in
                 // both results during the merge.
                 return Observable.zip(Velravik.get().getPlatformDeviceInfoService()
                                        .getDeviceAddedOnline(1, deviceIds, 1, 65535),
                      Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(1, deviceIds),
                      new BiFunction<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, List<DeviceInfoEntity>>() {
                         @Override
                         public List<DeviceInfoEntity> apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResult,
                              DeviceBaseInfoResultV4 deviceBaseInfoResult) throws Throwable {
                            return mergeDeviceInfos(deviceIds, deviceAddedOnlineResult.getDeviceAddedOnlineInfoList(),
                                 deviceBaseInfoResult.getDeviceBaseInfoList());
                         }
                      });
              }
           });
   }


   /**
    * Builds one fresh entity per requested ID and fills it from both result lists, matching by
    * device ID. Result entries whose ID was not requested are ignored, and duplicate IDs collapse
    * to one entity. The returned list follows HashMap iteration order, not the order of deviceIds.
    */
   public final List<DeviceInfoEntity> mergeDeviceInfos(List<String> deviceIds,
        List<DeviceAddedOnlineInfoV4> deviceAddedOnlineInfoList,
        List<DeviceBaseInfo> deviceBaseInfoList) {


      Map<String, DeviceInfoEntity> map = new HashMap<>();

      // Only deviceIds may be null, which gives an empty result; both result lists are iterated
      // without a null check.
      if (null != deviceIds) {
         for (String deviceId: deviceIds) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(deviceId);
            map.put(deviceId, deviceInfoEntity);
         }
      }

      // When an ID appears more than once in a result list, the later entry's values overwrite the
      // earlier ones.
      for (DeviceAddedOnlineInfoV3 addedOnlineInfo: deviceAddedOnlineInfoList) {
         DeviceInfoEntity deviceInfoEntity = map.get(addedOnlineInfo.getDeviceId());
         if (null != deviceInfoEntity) {
            deviceInfoEntity.setAddedState(addedOnlineInfo.getAddedState());
            deviceInfoEntity.setOwnerAccount(addedOnlineInfo.getOwnerName());
            deviceInfoEntity.setOnlineType(addedOnlineInfo.getOnlineType());
         }
      }

      for (DeviceBaseInfo deviceBaseInfo: deviceBaseInfoList) {
         DeviceInfoEntity deviceInfoEntity = map.get(deviceBaseInfo.getDeviceId());
         if (null != deviceInfoEntity) {
            deviceInfoEntity.setModel(deviceBaseInfo.getProductMode());
            deviceInfoEntity.setCompany(deviceBaseInfo.getFactoryName());
            // Only the first listed product type is stored.
            deviceInfoEntity.setProductType(deviceBaseInfo.getProductTypes().get(0));
            deviceInfoEntity.setPhotoUrl(deviceBaseInfo.getPhotoPath());
         }
      }

      // Example: ids [A, B] with results only for A give two entities, B carrying nothing but its
      // ID.
      return new ArrayList<>(map.values());
   }

   @Override
   public Observable<DeviceInfoEntity> queryDevice(DeviceInfoEntity deviceInfoEntity) {
      // Single-device form of filterDevices: the entity's ID becomes a one-element list, and the
      // caller gets a newly merged entity rather than the one passed in.
      return Observable.just(deviceInfoEntity).subscribeOn(Schedulers.io())
           .map(new Function<DeviceInfoEntity, List<String>>() {
              @Override
              public List<String> apply(DeviceInfoEntity deviceInfoEntity) throws Throwable {
                 List<String> deviceIds = new ArrayList<>();
                 deviceIds.add(deviceInfoEntity.getDeviceId());
                 return deviceIds;
              }
           }).flatMap(new Function<List<String>, Observable<DeviceInfoEntity>>() {
              @Override
              public Observable<DeviceInfoEntity> apply(List<String> deviceIds) throws Throwable {
                 return Observable.zip(Velravik.get().getPlatformDeviceInfoService()
                           .getDeviceAddedOnline(1, deviceIds, 1, 65535),
                      Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(1, deviceIds),
                      new BiFunction<DeviceAddedOnlineResultV4, DeviceBaseInfoResultV4, DeviceInfoEntity>() {


                         @Override
                         public DeviceInfoEntity apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResult,
                              DeviceBaseInfoResultV4 deviceBaseInfoResult) {
                            List<DeviceInfoEntity> deviceInfoEntityList =  mergeDeviceInfos(deviceIds,
                                 deviceAddedOnlineResult.getDeviceAddedOnlineInfoList(),
                                 deviceBaseInfoResult.getDeviceBaseInfoList());
                            // With one requested ID the map holds exactly one entry, so index 0 is
                            // that device's merged entity.
                            return deviceInfoEntityList.get(0);
                         }
                      });
              }
           });
   }
}
