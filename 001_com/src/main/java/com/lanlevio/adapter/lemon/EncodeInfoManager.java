package com.lanlevio.adapter.lemon;

import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;

/**
 * Keeps each device's last known cloud recording codecs in the SDK's DeviceCloudEncodeCache.
 */
public class EncodeInfoManager {

    private static final EncodeInfoManager INSTANCE = new EncodeInfoManager();

    public static EncodeInfoManager getInstance() {
        return INSTANCE;
    }

    public static EncodeInfoManager get() {
        return INSTANCE;
    }

    public void saveEncodeInfo(String deviceId, EncodeInfo encodeInfo) {
        DeviceCloudEncodeCache.getInstance().updateEncodeInfo(deviceId, encodeInfo);
    }

    public void putEncodeInfo(String deviceId, EncodeInfo encodeInfo) {
        saveEncodeInfo(deviceId, encodeInfo);
    }

    public void setEncodeInfo(String deviceId, EncodeInfo encodeInfo) {
        saveEncodeInfo(deviceId, encodeInfo);
    }

    /** The stored codecs, or null when none were stored for the device. */
    public EncodeInfo getEncodeInfo(String deviceId) {
        CloudEncodeInfo info = DeviceCloudEncodeCache.getInstance().getEncodeInfo(deviceId);
        if (info == null || info instanceof EncodeInfo) {
            return (EncodeInfo) info;
        }
        EncodeInfo encodeInfo = new EncodeInfo();
        encodeInfo.setDeviceId(info.getDevId());
        encodeInfo.setAudioCodec(info.getAudioCodec());
        encodeInfo.setVideoCodec(info.getVideoCodec());
        return encodeInfo;
    }
}
