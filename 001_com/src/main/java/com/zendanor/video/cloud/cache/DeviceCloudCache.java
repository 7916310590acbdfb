package com.zendanor.video.cloud.cache;

import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map from device id to this package's DeviceCloudInfo, as CloudHelper fills it.
 * Entries are added or merged in place and never removed.
 */
public class DeviceCloudCache {
  private static final DeviceCloudCache INSTANCE = new DeviceCloudCache();

  private final ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap = new ConcurrentHashMap<>();

  public static DeviceCloudCache getInstance() {
    return INSTANCE;
  }

  public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
    return mCacheMap.get(deviceId);
  }

  /** Request order; ids without an entry are skipped. */
  public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIdList) {
    List<DeviceCloudInfo> list = new ArrayList<>();
    if (deviceIdList != null) {
      for (String deviceId : deviceIdList) {
        DeviceCloudInfo info = mCacheMap.get(deviceId);
        if (info != null) {
          list.add(info);
        }
      }
    }
    return list;
  }

  public void updateCache(DeviceCloudInfo info) {
    if (info == null) {
      return;
    }
    DeviceCloudInfo exist = mCacheMap.putIfAbsent(info.getDeviceId(), info);
    if (exist != null) {
      exist.setDevice(info.getDevice());
      exist.setCloudState(info.getCloudState());
      exist.setCloudInfo(info.getCloudInfo());
    }
  }

  public void updateCache(List<DeviceCloudInfo> list) {
    if (list != null) {
      for (DeviceCloudInfo info : list) {
        updateCache(info);
      }
    }
  }
}
