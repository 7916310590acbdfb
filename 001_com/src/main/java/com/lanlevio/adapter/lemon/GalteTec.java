package com.lanlevio.adapter.lemon;

import com.zendanor.video.localfile.DeviceGalleryId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gallery id (the cloud album of the device's pictures) of the device being opened; set from
 * the local cache or the cloud before the live page opens.
 */
public final class GalteTec {

    private static final GalteTec INSTANCE = new GalteTec();

    private volatile DeviceGalleryId galleryId;

    /** Device id as the caller knows it -> corrected (platform) device id. */
    private final Map<String, String> deviceIds = new ConcurrentHashMap<>();

    private GalteTec() {
    }

    public static GalteTec getInstance() {
        return INSTANCE;
    }

    public void setGalleryId(DeviceGalleryId galleryId) {
        this.galleryId = galleryId;
    }

    public String getCachedValue(String deviceId) {
        return deviceId == null ? null : deviceIds.get(deviceId);
    }

    public void putCachedValue(String deviceId, String correctedId) {
        if (deviceId != null && correctedId != null) {
            deviceIds.put(deviceId, correctedId);
        }
    }

    /** The stored gallery id when it belongs to deviceId, else null. */
    public DeviceGalleryId getGalleryIdFor(String deviceId) {
        DeviceGalleryId id = galleryId;
        return id != null && deviceId != null && deviceId.equals(id.getDeviceId()) ? id : null;
    }

    public void clearCache() {
        deviceIds.clear();
        galleryId = null;
    }
}
