/*
 * Keeps one process-wide map from device id to SafeGuardDetail, created lazily through
 * double-checked locking on a volatile field. Writers call updateCache with one detail or a list,
 * and readers fetch by one id or by many.
 */
package com.velravik.video.settings.safeguard.cache;

import com.velravik.video.settings.safeguard.model.SafeGuardDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SafeGuardCache {

    private static volatile SafeGuardCache mInstance;

    private SafeGuardCache() {
    }

    public static SafeGuardCache getInstance() {
        if (mInstance == null) {
            synchronized (SafeGuardCache.class) {
                if (mInstance == null) {
                    mInstance = new SafeGuardCache();
                }
            }
        }

        return mInstance;
    }

    private ConcurrentHashMap<String, SafeGuardDetail> mCacheMap = new ConcurrentHashMap();

    /**
     * The first detail for a device is stored as the given object itself. Later ones copy their
     * fields into that stored instance, so any caller holding the earlier reference sees the new
     * values. A null detail is ignored.
     */
    public void updateCache(SafeGuardDetail safeGuardDetail) {
        if (safeGuardDetail == null) {
            return;
        }

        SafeGuardDetail currentDetail = mCacheMap.get(safeGuardDetail.getDeviceId());

        if (currentDetail == null) {
            mCacheMap.put(safeGuardDetail.getDeviceId(), safeGuardDetail);
        } else {
            currentDetail.setDeviceId(safeGuardDetail.getDeviceId());
            currentDetail.setGuardPlen(safeGuardDetail.getGuardPlen());
            currentDetail.setMotionLevel(safeGuardDetail.getMotionLevel());
            currentDetail.setSoundLevel(safeGuardDetail.getSoundLevel());
            currentDetail.setSafeGuardStatus(safeGuardDetail.getSafeGuardStatus());
        }
    }

    /**
     * A null list is ignored. Entries are applied in order, so when two details share a device id,
     * the later one's fields win.
     */
    public void updateCache(List<SafeGuardDetail> safeGuardDetailList) {
        if (safeGuardDetailList == null) {
            return;
        }

        for (SafeGuardDetail safeGuardDetail : safeGuardDetailList) {
            updateCache(safeGuardDetail);
        }
    }

    public SafeGuardDetail getSafeGuardDetailByDeviceId(String deviceId) {

        return mCacheMap.get(deviceId);
    }

    /**
     * Returns a new list in request order and skips ids with no entry, so it can be shorter than
     * the input. A repeated id yields the same instance twice, and a null input yields an empty
     * list.
     */
    public List<SafeGuardDetail> getSafeGuardDetailByDeviceIds(List<String> deviceIdList) {

        List<SafeGuardDetail> safeGuardDetails = new ArrayList<>();

        if (deviceIdList != null) {
            for (String deviceId : deviceIdList) {
                SafeGuardDetail safeGuardDetail = mCacheMap.get(deviceId);
                if (safeGuardDetail != null) {
                    safeGuardDetails.add(safeGuardDetail);
                }
            }
        }

        return safeGuardDetails;
    }

}
