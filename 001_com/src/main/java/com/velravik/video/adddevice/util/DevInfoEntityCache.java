/*
 * Holds one process-wide map from device id to DeviceInfoEntity that presenters fill from several
 * discovery sources. Writes go through synchronized methods that merge into an existing entry or
 * store a new one. Reads return either the live entry or a new list of the current values, and
 * sortList orders such a list for display.
 */
package com.velravik.video.adddevice.util;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DevInfoEntityCache {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile DevInfoEntityCache mInstance;

    private DevInfoEntityCache() {

    }

    /**
     * ConcurrentHashMap lets unsynchronized readers run during writes, but it rejects null keys,
     * so an entity with a null device id makes get and put throw NullPointerException.
     */
    private Map<String, DeviceInfoEntity> mCacheMap = new ConcurrentHashMap<>();

    public final static DevInfoEntityCache getInstance() {
        if (mInstance == null) {
            synchronized (DevInfoEntityCache.class) {
                if (mInstance == null) {
                    mInstance = new DevInfoEntityCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新信息到缓存中
     */
    public synchronized void updateDevInfo(DeviceInfoEntity deviceInfoEntity) {
        if (deviceInfoEntity == null) {
            return;
        }
        // An existing entry is updated in place, keeping the same object that others may hold; a
        // new id stores a new DeviceInfoEntity built from the argument.
        DeviceInfoEntity mOldDeviceInfoEntity = mCacheMap.get(deviceInfoEntity.getDeviceId());
        if (mOldDeviceInfoEntity != null) {
            mOldDeviceInfoEntity.update(deviceInfoEntity);
        } else {
            mOldDeviceInfoEntity = new DeviceInfoEntity(deviceInfoEntity);
        }
        mCacheMap.put(deviceInfoEntity.getDeviceId(), mOldDeviceInfoEntity);
    }

    /**
     * 将最新更新的searchList加入缓存中
     */
    public synchronized void updateSearchDevList(List<DeviceInfoEntity> searchDevList) {
        if (searchDevList == null) {
            return;
        }
        for (DeviceInfoEntity searchDev : searchDevList) {
            updateDevInfo(searchDev);
        }
    }

    /**
     * 从缓存中获取List列表
     */
    public List<DeviceInfoEntity> getDeviceInfoEntityList() {
        // The list is a new one, so sorting or removing from it leaves the map untouched, but its
        // elements are the cached objects themselves.
        List<DeviceInfoEntity> list = new ArrayList<DeviceInfoEntity>(mCacheMap.values());
        return list;
    }

    /**
     * 从缓存中获取对象数据
     */
    public DeviceInfoEntity getDeviceInfoEntity(String deviceId) {
        return mCacheMap.get(deviceId);
    }

    /**
     * 对searchList列表进行排序(先按添加状态，再按在线状态，最后按设备ID)
     */
    public void sortList(List<DeviceInfoEntity> searchDevList) {
        // Sorts in place by a lower added-state number first, then a higher online-type number
        // first with SUSPEND counted as ONLINE, then device id ignoring case. Example: two entries
        // with equal added state, one ONLINE and one SUSPEND, tie on the second key, so ids "abc"
        // and "ABD" put abc first. Every entry needs a non-null added state, online type and
        // device id, or this throws NullPointerException.
        Collections.sort(searchDevList, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity lhs, DeviceInfoEntity rhs) {
                AddedState lAddedState = lhs.getAddedState();
                AddedState rAddedState = rhs.getAddedState();
                //首先根据添加状态排序
                if (lAddedState.getNum() < rAddedState.getNum()) {
                    return -1;
                } else if (lAddedState.getNum() > rAddedState.getNum()) {
                    return 1;
                } else {
	                //当添加状态相同时，再根据在线状态排序
	                OnlineType lOnlineType = lhs.getOnlineType();
	                //suspend 视同 online
	                if (lOnlineType == OnlineType.SUSPEND) {
		                lOnlineType = OnlineType.ONLINE;
	                }
	                OnlineType rOnlineType = rhs.getOnlineType();
	                if (rOnlineType == OnlineType.SUSPEND) {
		                rOnlineType = OnlineType.ONLINE;
	                }
	                if (lOnlineType.getNum() > rOnlineType.getNum()) {
		                return -1;
	                } else if (lOnlineType.getNum() < rOnlineType.getNum()) {
		                return 1;
	                } else {
		                // 在线状态也相同时，则对设备ID进行排序
		                return lhs.getDeviceId().compareToIgnoreCase(rhs.getDeviceId());
	                }
                }
            }
        });
    }

    /**
     * 清空缓存
     */
    public synchronized void clear() {
        // Synchronized like the writers, so it cannot interleave with a merge in progress.
        if (mCacheMap.size() > 0) {
            mCacheMap.clear();
        }
    }
}
