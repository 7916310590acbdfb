/*
 * Maps a device type to a single-element array of product class codes. DVR and NVR variants each
 * collapse to their base code, and any type not listed, null included, falls back to IPC.
 */
package com.belvilix.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * 将DeviceType转化成classcode
 */
public class ClassCodeUtil {

    public static String[] convertClassCode(DeviceType deviceType) {
        // Only == comparisons are used here, so a null deviceType skips every branch and reaches
        // the IPC default without throwing.
        if (deviceType == DeviceType.DVR || deviceType == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_SPLIT) {
            return new String[]{ProductType.DVR.getType()};
        } else if (deviceType == DeviceType.NVR
                || deviceType == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_SPLIT) {
            return new String[]{ProductType.NVR.getType()};
        } else if (deviceType == DeviceType.IPC) {
            return new String[]{ProductType.IPC.getType()};
        } else if (deviceType == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return new String[]{ProductType.VISUAL_GARAGE_DOOR.getType()};
        } else if (deviceType == DeviceType.RING) {
            return new String[]{ProductType.DOORBELL.getType()};
        } else {
            return new String[]{ProductType.IPC.getType()};// 其他默认按ipc算
        }
    }
}
