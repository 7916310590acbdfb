/*
 * Process-wide singleton that keeps the latest CloudEncodeInfo for each device ID in a HashMap.
 * updateEncodeInfo overwrites any earlier entry for the same ID, and getEncodeInfo returns null
 * when nothing has been stored for that ID.
 */
package com.velravik.sdk.cloud.cache;

import com.velravik.sdk.cloud.entity.CloudEncodeInfo;

import java.util.HashMap;

public class DeviceCloudEncodeCache {

    private static DeviceCloudEncodeCache mInstance;

    /**
     * The HashMap accepts a null ID and null info, so a stored null reads back the same as a
     * missing entry.
     */
    private HashMap<String, CloudEncodeInfo> mCacheMap = new HashMap<>();

    private DeviceCloudEncodeCache() {

    }

    public static DeviceCloudEncodeCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCloudEncodeCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCloudEncodeCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * 更新媒体流相关信息，包括视频、音频解码类型、帧率、通道及其相关配置信息等。
     *
     * @param deviceId        设备ID
     * @param cloudEncodeInfo 媒体流相关信息，包括视频、音频解码类型、帧率、通道及其相关配置信息等
     */
    public void updateEncodeInfo(String deviceId, CloudEncodeInfo cloudEncodeInfo) {
        mCacheMap.put(deviceId, cloudEncodeInfo);
    }

    /**
     * 获取媒体流相关信息，包括视频、音频解码类型、帧率、通道及其相关配置信息等。
     *
     * @param deviceId 设备ID
     */
    public CloudEncodeInfo getEncodeInfo(String deviceId) {
        return mCacheMap.get(deviceId);
    }
}
