/*
 * Integer codes for how a device is upgraded, stored as gradeType and used to decide whether file
 * details are loaded.
 */
package com.velravik.firmupgrade.constant;

/**
 * 升级类型
 */

public class UpgradeType {
    public static final int IOT_PT_TO_DEV = 1; // IOT 父设备升级
    public static final int VIDEO_DEV_PT_TO_DEV = 2; // 视频设备的父设备升级
    public static final int VIDEO_DEV_PHONE_TO_DEV = 3; // 升级本地固件，由手机直接升级
    public static final int DOORBELL_DEV_PT_TO_DEV = 4; // 门铃类型的父设备升级
}
