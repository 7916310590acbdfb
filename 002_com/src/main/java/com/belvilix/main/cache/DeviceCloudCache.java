/*
 * Keeps one process-wide map from device id to cloud info, so callers can read a device's cloud
 * data without fetching it again. updateCache merges an incoming record into the entry already
 * stored under the same id, or inserts it if there is none. The list overload feeds each element
 * through the single-record path. Both readers look ids up in the same map; the list reader skips
 * ids that have no entry.
 */
package com.belvilix.main.cache;

import com.garviza.foundation.logger.Log;
import com.garviza.common.bean.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备云信息缓存
 */
public class DeviceCloudCache {
    /**
     * Keyed by getDeviceId(). Stored objects are changed in place by updateCache, so an object a
     * caller got earlier also shows later updates.
     */
    private ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap;
    private static volatile DeviceCloudCache mInstance;
    private static final String TAG = "DeviceCloudCache";

    private DeviceCloudCache() {
        mCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking: the volatile field makes the second null check inside the lock see a
     * fully built instance, so only one instance is created.
     */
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

    public void updateCache(DeviceCloudInfo cloudInfo) {
        if (cloudInfo == null) {
            return;
        }
        DeviceCloudInfo deviceCloudInfo = mCacheMap.get(cloudInfo.getDeviceId());
        // putIfAbsent returns null when our object went in, and nothing is left to copy. If
        // another thread inserted id "A" between get and putIfAbsent, that thread's object is
        // returned and gets our three fields copied onto it.
        if (deviceCloudInfo == null) {
            deviceCloudInfo = mCacheMap.putIfAbsent(cloudInfo.getDeviceId(), cloudInfo);
        }
        if (deviceCloudInfo != null) {
            deviceCloudInfo.setDevice(cloudInfo.getDevice());
            deviceCloudInfo.setCloudState(cloudInfo.getCloudState());
            deviceCloudInfo.setCloudInfo(cloudInfo.getCloudInfo());
        }
    }

    /**
     * A null list is ignored, and null elements return early in the single-record update.
     */
    public void updateCache(List<DeviceCloudInfo> cloudInfos) {
        if (cloudInfos == null) {
            return;
        }
        for (DeviceCloudInfo cloudInfo : cloudInfos) {
            updateCache(cloudInfo);
        }
    }

    public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
        Log.d("CloudHelper", "getFromCache");
        return mCacheMap.get(deviceId);
    }

    /**
     * Results follow the order of deviceIds, and ids with no entry are dropped, so ["A","B"] with
     * only "B" cached gives a one-element list. A null input gives an empty list, not null.
     */
    public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIds) {
        List<DeviceCloudInfo> result = new ArrayList<>();
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                DeviceCloudInfo cloudInfo = mCacheMap.get(deviceId);
                if (cloudInfo != null) {
                    result.add(cloudInfo);
                }
            }
        }
        return result;
    }
}
