/*
 * Process-wide cache of per-device cloud records keyed by device ID. A lazily built singleton
 * holds a ConcurrentHashMap. Lookups read the map directly. Updates either insert a new record or
 * copy its device, cloud state and cloud info into the record already stored, so references
 * callers already hold see the new values.
 */
package com.velravik.video.cloud.cache;

import com.garviza.foundation.logger.Log;
import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCloudCache {
  private static final String TAG = "DeviceCloudCache";

  /**
   * volatile so the double-checked locking in getInstance never hands out a half-built instance.
   */
  private static volatile DeviceCloudCache mInstance;

  private ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap = new ConcurrentHashMap<>();

  private DeviceCloudCache() {
  }

  public static DeviceCloudCache getInstance() {
    if (mInstance == null) {
      synchronized (DeviceCloudCache.class) {
        if (mInstance == null) {
          mInstance = new DeviceCloudCache();
        }
      }
    }
    return mInstance;
  }

  public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
    Log.d("CloudHelper", "getFromCache");
    return mCacheMap.get(deviceId);
  }

  /**
   * Results follow the order of the given IDs and skip IDs with no entry; a null list gives an
   * empty list, not null.
   */
  public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIdList) {
    List<DeviceCloudInfo> deviceCloudInfoList = new ArrayList<>();
    if (deviceIdList != null) {
      for (String deviceId : deviceIdList) {
        DeviceCloudInfo deviceCloudInfo = mCacheMap.get(deviceId);
        if (deviceCloudInfo != null) {
          deviceCloudInfoList.add(deviceCloudInfo);
        }
      }
    }
    return deviceCloudInfoList;
  }

  public void updateCache(DeviceCloudInfo deviceCloudInfo) {
    if (deviceCloudInfo == null) {
      return;
    }
    DeviceCloudInfo existInfo = mCacheMap.get(deviceCloudInfo.getDeviceId());
    if (existInfo == null) {
      // putIfAbsent returns the record another thread may have inserted since the get above; in
      // that case that record is updated below instead of being replaced.
      existInfo = mCacheMap.putIfAbsent(deviceCloudInfo.getDeviceId(), deviceCloudInfo);
    }
    // Null here means putIfAbsent stored the new record itself, so there is nothing to copy.
    if (existInfo != null) {
      existInfo.setDevice(deviceCloudInfo.getDevice());
      existInfo.setCloudState(deviceCloudInfo.getCloudState());
      existInfo.setCloudInfo(deviceCloudInfo.getCloudInfo());
    }
  }

  public void updateCache(List<DeviceCloudInfo> deviceCloudInfoList) {
    if (deviceCloudInfoList == null) {
      return;
    }
    for (DeviceCloudInfo deviceCloudInfo : deviceCloudInfoList) {
      updateCache(deviceCloudInfo);
    }
  }
}
