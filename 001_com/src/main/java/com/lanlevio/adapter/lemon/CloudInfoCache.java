package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.DeviceCloudInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide map from device id to its cloud info. Entries are added or merged here and never
 * removed.
 */
public class CloudInfoCache {

    private static final CloudInfoCache INSTANCE = new CloudInfoCache();

    private final ConcurrentHashMap<String, DeviceCloudInfo> cache = new ConcurrentHashMap<>();

    public static CloudInfoCache getInstance() {
        return INSTANCE;
    }

    public DeviceCloudInfo getCloudInfo(String deviceId) {
        return deviceId == null ? null : cache.get(deviceId);
    }

    /**
     * Keeps request order; ids with no entry are skipped. A null input gives an empty list.
     */
    public List<DeviceCloudInfo> getCloudInfoList(List<String> deviceIds) {
        List<DeviceCloudInfo> list = new ArrayList<>();
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                DeviceCloudInfo info = getCloudInfo(deviceId);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * An existing entry is updated in place, so holders of that object see the new values.
     */
    public void saveCloudInfo(DeviceCloudInfo info) {
        if (info == null || info.getDeviceId() == null) {
            return;
        }
        DeviceCloudInfo exist = cache.putIfAbsent(info.getDeviceId(), info);
        if (exist != null) {
            synchronized (exist) {
                exist.setDevice(info.getDevice());
                exist.setCloudState(info.getCloudState());
                exist.setCloudInfo(info.getCloudInfo());
            }
        }
    }

    public void saveCloudInfoList(List<DeviceCloudInfo> infos) {
        if (infos == null) {
            return;
        }
        for (DeviceCloudInfo info : infos) {
            saveCloudInfo(info);
        }
    }
}
