/*
 * Maps a device's type to the cloud service category used for it.
 */
package com.velravik.video.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;

public class ServiceTypeUtil {

    public static ServiceType getServiceType(final Device device) {
        // A null device is treated as personal cloud storage instead of failing.
        if (device == null) {
            return ServiceType.PERSONAL_CLOUD_STORAGE;
        }
        if (device.getDeviceType() == DeviceType.IPC) {
            return ServiceType.IPCAM;
        } else if (device.getDeviceType() == DeviceType.DVR_SPLIT
                || device.getDeviceType() == DeviceType.DVR
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_SPLIT) {
            return ServiceType.DVR_NVR;
        } else if (device.getDeviceType() == DeviceType.RING) {
            return ServiceType.DOORBELL;
        } else if (device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return ServiceType.GARAGE_DOOR;
        }
        // Any type not matched above falls back to IPCAM, the same result as an IPC device.
        return ServiceType.IPCAM;
    }
}
