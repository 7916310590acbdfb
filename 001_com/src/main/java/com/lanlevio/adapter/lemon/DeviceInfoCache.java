/*
 * Keeps one process-wide map of device entities keyed by device id. The instance is created lazily
 * through double-checked locking on a volatile field. The writers are synchronized and merge each
 * incoming entity into any existing entry instead of replacing it. Reads go straight to the
 * concurrent map. sort orders a caller's list by added state, then online state, then device id.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoCache {
    public Map<String, DeviceInfoEntity> devices = new ConcurrentHashMap<>();
    public static volatile DeviceInfoCache instance;

    public static final DeviceInfoCache getInstance() {
        if (instance == null) {
            synchronized(DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache();
                }
            }
        }
        return instance;
    }

    public synchronized void clear() {
        if (devices.size() > 0) {
            devices.clear();
        }
    }

    public synchronized void put(DeviceInfoEntity deviceInfo) {
        // Null entities are ignored. Because entries are keyed by device id, a second entity with
        // the same id is merged into the first.
        if (deviceInfo == null) {
            return;
        }
        DeviceInfoEntity oldDevice = devices.get(deviceInfo.getDeviceId());
        if (oldDevice != null) {
            // An existing entry is updated in place, so references already returned by get see the
            // new values.
            oldDevice.update(deviceInfo);
        } else {
            oldDevice = new DeviceInfoEntity(deviceInfo);
        }
        devices.put(deviceInfo.getDeviceId(), oldDevice);
    }

    public synchronized void putAll(List<DeviceInfoEntity> deviceList) {
        if (deviceList == null) {
            return;
        }
        for (DeviceInfoEntity device : deviceList) {
            put(device);
        }
    }

    public DeviceInfoEntity get(String deviceId) {
        return devices.get(deviceId);
    }

    public List<DeviceInfoEntity> getAll() {
        // Returns a fresh list, so adding to or removing from it leaves the cache unchanged.
        return new ArrayList<>(devices.values());
    }

    /**
     * Sorts the given list in place and does not read or change the cache.
     */
    public void sort(List<DeviceInfoEntity> prohibitSortedList) {
        Collections.sort(prohibitSortedList, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity info, DeviceInfoEntity info2) {
                int cmp = 0;
                AddedState addedState = info.getAddedState();
                AddedState addedState2 = info2.getAddedState();
                // Lower added-state numbers come first. For example, states numbered 1 and 2 put
                // the 1 ahead.
                if (addedState.getNum() < addedState2.getNum()) {
                    cmp = -1;
                } else if (addedState.getNum() > addedState2.getNum()) {
                    cmp = 1;
                } else {
                    // SUSPEND is ranked as ONLINE, and higher online numbers come first. As a
                    // result, suspended and online devices sort together.
                    OnlineType onlineType = info.getOnlineType() == OnlineType.SUSPEND ? OnlineType.ONLINE : info.getOnlineType();
                    OnlineType onlineType2 = info2.getOnlineType() == OnlineType.SUSPEND ? OnlineType.ONLINE : info2.getOnlineType();
                    if (onlineType.getNum() > onlineType2.getNum()) {
                        cmp = -1;
                    } else if (onlineType.getNum() < onlineType2.getNum()) {
                        cmp = 1;
                    } else { // 添加状态相同并且在线状态相同时，用deviceId排序
                        // Device ids are compared ignoring case. For example, "abc" sorts before
                        // "ABD".
                        cmp = info.getDeviceId().compareToIgnoreCase(info2.getDeviceId());
                    }
                }
                return cmp;
            }
        });
    }
}
