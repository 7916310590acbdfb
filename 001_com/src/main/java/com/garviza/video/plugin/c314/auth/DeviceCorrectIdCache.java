/*
 * Keeps a process-wide map from a requested device id to the id that succeeded, plus one gallery
 * id entry, behind a lazily created singleton. Callers record pairs with updateCorrectId and read
 * them back by input id, and clearCache resets both under the class lock.
 */
package com.garviza.video.plugin.c314.auth;

import com.garviza.foundation.logger.Log;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCorrectIdCache {

    // 设备id映射关系
    private Map<String, String> correctDeviceIdMap = new ConcurrentHashMap<>();
    private DeviceGalleryId galleryId = new DeviceGalleryId();

    public void setGalleryId(DeviceGalleryId galleryId){
        this.galleryId = galleryId;
    }

    // 存入映射 {inputDeviceId:successId}
    public String updateCorrectId(String inputDeviceId, String successId){
        if (inputDeviceId == null || successId == null){
            return null;
        }

        // Returns the id previously mapped to inputDeviceId, or null when there was none; a null
        // argument also yields null and stores nothing.
        return correctDeviceIdMap.put(inputDeviceId,successId);
    }

    // 内存中查找correctId
    public String getCorrectIdFromCache(String inputDeviceId){
        if (inputDeviceId == null){
            return null;
        }

        return correctDeviceIdMap.get(inputDeviceId);
    }

    public DeviceGalleryId getGalleryIdFromCache(String device_id) {
        // Matches only the single stored gallery entry; any other id, or null, gives null.
        if (device_id != null && device_id.equals(galleryId.getDevice_id())){
            return galleryId;
        }

        return null;
    }

    private static DeviceCorrectIdCache mInstance;
    public static DeviceCorrectIdCache getInstance() {
        // This is the same class lock clearCache takes, so creating the instance and clearing the
        // cache never overlap.
        synchronized (DeviceCorrectIdCache.class) {
            if (mInstance == null) {
                mInstance = new DeviceCorrectIdCache();
            }
            return mInstance;
        }
    }

    private DeviceCorrectIdCache(){}

    public void clearCache() {
        synchronized (DeviceCorrectIdCache.class) {
            correctDeviceIdMap.clear();
            galleryId = new DeviceGalleryId();
            Log.save("GalteTec", "clearCache, done");
        }
    }
}
