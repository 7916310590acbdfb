package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

/**
 * vto firmware
 *
 * @param fwType 固件类型，0:c module;1:hisilcon
 * @param fwVersion C模块当前版本
 * @param hilinkFwVersion 海思当前版
 * @param fwNewVersion C模块最新版本
 * @param hilinkFwNewVersion 海思最新版本
 * @param fwUpdateProgress 升级进度；0空闲；>=1开始；=100升级结束
 * @param fwSize 升级固件总尺寸
 * @param downSize 已下载的固件尺寸
 * @param fwUpdatePercent 固件升级百分比
 * @param fwUpdateErrorCode 固件升级失败的错误码
 * @param fwUpdateErrorMsg 固件升级失败的错误信息
 */
data class BellFirmware(
    /** 固件类型，0:c module;1:hisilcon  */
    @SerializedName("fw_type")
    val fwType: Int = 0,
    /** C模块当前版本  */
    @SerializedName("fw_version")
    val fwVersion: String = "",
    /** 海思当前版  */
    @SerializedName("hilink_fw_version")
    val hilinkFwVersion: String = "",
    /** C模块最新版本  */
    @SerializedName("fw_new_version")
    val fwNewVersion: String = "",
    /** 海思最新版本  */
    @SerializedName("hilink_fw_new_version")
    val hilinkFwNewVersion: String = "",
    /** 升级进度；0空闲；>=1开始；=100升级结束  */
    @SerializedName("fw_update_progress")
    val fwUpdateProgress: Int = 0,
    /** 升级固件总尺寸  */
    @SerializedName("fw_size")
    val fwSize: Int = 0,
    /** 已下载的固件尺寸  */
    @SerializedName("down_size")
    val downSize: Int = 0,
    /** 固件升级百分比  */
    @SerializedName("fw_update_percent")
    val fwUpdatePercent: Int = 0,
    /** 固件升级失败的错误码  */
    @SerializedName("fw_update_error_code")
    val fwUpdateErrorCode: Int = 0,
    /** 固件升级失败的错误信息  */
    @SerializedName("fw_update_error_msg")
    val fwUpdateErrorMsg: String = "",
) {
    /**
     * Every constructor parameter has a default, so Kotlin emits a no-arg constructor. When Gson
     * builds this class, a field missing from the JSON keeps its default (0 or "") instead of
     * becoming null.
     */
    override fun toString(): String {
        return "BellFirmware(" +
            "fwType=$fwType, fwVersion='$fwVersion', " +
            "hilinkFwVersion='$hilinkFwVersion', " +
            "fwNewVersion='$fwNewVersion', " +
            "hilinkFwNewVersion='$hilinkFwNewVersion', " +
            "fwUpdateProgress=$fwUpdateProgress, fwSize=$fwSize, " +
            "downSize=$downSize, fwUpdatePercent=$fwUpdatePercent, " +
            "fwUpdateErrorCode=$fwUpdateErrorCode, " +
            "fwUpdateErrorMsg='$fwUpdateErrorMsg')"
    }
}
