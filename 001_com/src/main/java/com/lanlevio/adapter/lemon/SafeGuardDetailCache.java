/*
 * Keeps a process-wide, lazily created map from device id to SafeGuardDetail. Updates merge into
 * an existing entry's fields in place instead of replacing the entry, so callers already holding
 * that object see the new values.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.SafeGuardDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SafeGuardDetailCache {

    public static volatile SafeGuardDetailCache sSafeGuardDetailCache;
    public ConcurrentHashMap<String, SafeGuardDetail> mDeviceIDSafeGuardDetailMap = new ConcurrentHashMap<>();

    public static SafeGuardDetailCache getInstance() {
        // The volatile field plus a second null check inside the lock stop two threads from each
        // creating an instance.
        if (sSafeGuardDetailCache == null) {
            synchronized (SafeGuardDetailCache.class) {
                if (sSafeGuardDetailCache == null) {
                    sSafeGuardDetailCache = new SafeGuardDetailCache();
                }
            }
        }
        return sSafeGuardDetailCache;
    }

    public List<SafeGuardDetail> getDetails(List<String> deviceIds) {
        final List<SafeGuardDetail> safeGuardDetails = new ArrayList<>();
        // A null list gives an empty result. Ids with no entry are skipped, so the result can be
        // shorter than the input while keeping its order.
        if (deviceIds != null) {
            for (String id : deviceIds) {
                SafeGuardDetail detail = mDeviceIDSafeGuardDetailMap.get(id);
                if (detail != null) {
                    safeGuardDetails.add(detail);
                }
            }
        }
        return safeGuardDetails;
    }

    public void updateDetail(SafeGuardDetail detail) {
        if (detail == null) {
            return;
        }
        // ConcurrentHashMap rejects null keys, so a detail whose device id is null throws
        // NullPointerException here.
        SafeGuardDetail detailInCache = mDeviceIDSafeGuardDetailMap.get(detail.getDeviceId());
        if (detailInCache == null) {
            mDeviceIDSafeGuardDetailMap.put(detail.getDeviceId(), detail);
        } else {
            // Copies five fields onto the cached object; any other fields keep their cached
            // values.
            detailInCache.setDeviceId(detail.getDeviceId());
            detailInCache.setGuardPlen(detail.getGuardPlen());
            detailInCache.setMotionLevel(detail.getMotionLevel());
            detailInCache.setSoundLevel(detail.getSoundLevel());
            detailInCache.setSafeGuardStatus(detail.getSafeGuardStatus());
        }
    }


    public void updateDetails(List<SafeGuardDetail> details) {
        // A null list is ignored, and null elements are skipped by updateDetail.
        if (details == null) {
            return;
        }
        for (SafeGuardDetail detail : details) {
            updateDetail(detail);
        }
    }

    /**
     * Returns null when the device has no cached entry.
     */
    public SafeGuardDetail getDetail(String deviceId) {
        return mDeviceIDSafeGuardDetailMap.get(deviceId);
    }
}
