/*
 * Maps a device type to a one-element array holding a product type code. Every DVR variant gives
 * the DVR code and every NVR variant the NVR code. IPC, garage door opener with camera and RING
 * give the IPC, visual garage door and doorbell codes. The String overload wraps the given text
 * unchanged.
 */
package com.zendanor.video.device.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * @describe:根据设备的class_code获取产品的类型编码
 */
public class ClassCodeUtil {
    public static String[] convertClassCode(DeviceType deviceType) {

        if ((deviceType == DeviceType.DVR) ||
                (deviceType == DeviceType.DVR_NO_MIX_MULTI_CHANNEL) ||
                (deviceType == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL) ||
                (deviceType == DeviceType.DVR_SPLIT)) {
            return new String[]{ProductType.DVR.getType()};
        }
        if ((deviceType == DeviceType.NVR) ||
                (deviceType == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) ||
                (deviceType == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL) ||
                (deviceType == DeviceType.NVR_SPLIT)) {
            return new String[]{ProductType.NVR.getType()};
        }
        if (deviceType == DeviceType.IPC) {
            return new String[]{ProductType.IPC.getType()};
        }
        if (deviceType == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return new String[]{ProductType.VISUAL_GARAGE_DOOR.getType()};
        }
        if (deviceType == DeviceType.RING) {
            return new String[]{ProductType.DOORBELL.getType()};
        }
        // Reached for any other device type, including null, because every comparison above is
        // false for it, so the IPC code is the fallback.
        return new String[]{ProductType.IPC.getType()};
    }

    /** A class code given as text is already the product type code: it is passed on alone. */
    public static String[] convertClassCode(String classCode) {
        return new String[]{classCode};
    }
}
