/*
 * Keeps one in-memory SafeGuardDetail per device id, shared by every caller through getInstance().
 * An update for a known device is merged into the existing entry in place, so objects already
 * handed out see the new values.
 */
package com.garviza.video.plugin.c314.setting.safeguard.cache;

import com.garviza.common.bean.SafeGuardDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存
 */
public class SafeGuardCache {
    /**
     * Keyed by device id; ConcurrentHashMap rejects null keys, so a null device id throws in put
     * and get.
     */
    private ConcurrentHashMap<String, SafeGuardDetail> mCacheMap = new ConcurrentHashMap<>();

    private static SafeGuardCache mInstance;
    private SafeGuardCache() {}

    public static SafeGuardCache getInstance() {
        if (mInstance == null) {
            synchronized (SafeGuardCache.class) {
                mInstance = new SafeGuardCache();
            }
        }
        return mInstance;
    }

    /**
     * A new device id stores the passed object itself; for a known id the five fields are copied
     * into the cached object, which stays in the map.
     */
    public void updateCache(SafeGuardDetail detail) {
        if (detail == null) return;
        SafeGuardDetail tmp = mCacheMap.get(detail.getDeviceId());
        if (null == tmp) {
            mCacheMap.put(detail.getDeviceId(), detail);
        } else {
            tmp.setDeviceId(detail.getDeviceId());
            tmp.setGuardPlen(detail.getGuardPlen());
            tmp.setMotionLevel(detail.getMotionLevel());
            tmp.setSoundLevel(detail.getSoundLevel());
            tmp.setSafeGuardStatus(detail.getSafeGuardStatus());
        }
    }

    /**
     * Null elements in the list are skipped by the single-item overload.
     */
    public void updateCache(List<SafeGuardDetail> details) {
        if (details == null) return;
        for (SafeGuardDetail safeGuardDetail : details) {
            updateCache(safeGuardDetail);
        }
    }

    /**
     * Returns null for an unknown device; SoundLevelActivity.onCreate checks for that before
     * reading the level.
     */
    public SafeGuardDetail getSafeGuardDetailByDeviceId(String deviceId) {
        return mCacheMap.get(deviceId);
    }

    /**
     * Keeps the request order and skips ids with no cache entry; a null list gives an empty list,
     * and a repeated id yields the same object once per occurrence.
     */
    public List<SafeGuardDetail> getSafeGuardDetailByDeviceIds(List<String> deviceIds) {
        List<SafeGuardDetail> list = new ArrayList<>();
        if (deviceIds == null) {
            return list;
        }
        for (String deviceId : deviceIds) {
            SafeGuardDetail detail = mCacheMap.get(deviceId);
            if (detail != null) {
                list.add(detail);
            }
        }
        return list;
    }
}
