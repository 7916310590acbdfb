package com.velravik.firmupgrade.util;

import com.velravik.firmupgrade.constant.UpgradeType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * Picks the firmware upgrade path (UpgradeType) of a device from its cached type and features.
 */
public class UpgradeTypeUtil {

    public static int getUpgradeType(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null || device.getProductCode() == null || device.getProductTypes() == null) {
            return UpgradeType.VIDEO_DEV_PT_TO_DEV;
        }
        if (DeviceHelper.isDoorbellSeriesDevice(device)) {
            return UpgradeType.DOORBELL_DEV_PT_TO_DEV;
        }
        if (!DeviceHelper.isVideoDevice(device)) {
            return UpgradeType.IOT_PT_TO_DEV;
        }
        if (device.isSupportFeature(Feature.UPGRADE_VIDEO_PHONE2DEV)) {
            return UpgradeType.VIDEO_DEV_PHONE_TO_DEV;
        }
        return UpgradeType.VIDEO_DEV_PT_TO_DEV;
    }

    /** Devices reporting UPGRADE_VIDEO_PT2DEV_ATOM download and upgrade in one step on the device. */
    public static boolean isAtmoUpgrade(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return device != null && device.isSupportFeature(Feature.UPGRADE_VIDEO_PT2DEV_ATOM);
    }
}
