package com.lanlevio.adapter.lemon;

import com.velravik.sdk.cloud.entity.CloudEncodeInfo;

/**
 * Audio and video codec of a device's cloud recordings, as stored in DeviceCloudEncodeCache.
 */
public class EncodeInfo extends CloudEncodeInfo {

    public void setDeviceId(String deviceId) {
        setDevId(deviceId);
    }
}
