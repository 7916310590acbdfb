/*
 * Gson-mapped snapshot of a device's firmware download or upgrade state. The companion constants
 * name the status and type codes that the fields carry. The isUpdating extension reads the status
 * to report whether work is in progress. Every field is nullable except fwType, whose constructor
 * default is the main firmware, and fwSize, whose default is 0.
 */
package com.velravik.sdk.romupgrade.entity

import com.google.gson.annotations.SerializedName

/**
 * 设备固件升级中状态
 *
 */
data class FwVersionInfo(
    /**
     * 设备 device id
     */
    @SerializedName("device_id")
    val deviceId: String? = null,
    /**
     * 设备固件状态，3=下载，4=升级
     */
    @SerializedName("fw_status")
    val fwStatus: Int? = null,

    /**
     * 下载进度
     */
    @SerializedName("fw_download_percent")
    val fwDownloadPercent: Double? = null,

    /**
     * 升级进度
     */
    @SerializedName("fw_update_percent")
    val fwUpdatePercent: Int? = null,
    /**
     * 设备当前固件版本
     */
    @SerializedName("fw_cur_ver")
    val fwCurVer: String? = null,


    @SerializedName("fw_new_ver")
    val fwNewVer: String? = null,

    /**
     * 创建时间
     */
    @SerializedName("fw_create_time")
    val fwCreateTime: Long? = null,

    /**
     * 固件变更日志
     */
    @SerializedName("fw_change_log")
    val fwChangeLog: String? = null,

    /**
     * 固件更新错误码
     */
    @SerializedName("fw_update_error_code")
    val fwUpdateErrorCode: Int? = null,

    /**
     * 固件类型，1=主固件，2=辅固件
     */
    @SerializedName("fw_type")
    val fwType: Int = FW_TYPE_MAIN,

    /**
     * 固件大小
     */
    @SerializedName("fw_size")
    val fwSize: Int = 0
) {
    /**
     * The status codes are the values stored in fwStatus, and the type codes are the values stored
     * in fwType.
     */
    companion object {
        /**
         * 固件升级状态
         */
        const val FW_STATUS_DOWNLOADING = 3
        const val FW_STATUS_UPDATING = 4
        /**
         * 固件类型
         */
        const val FW_TYPE_MAIN = 1
        const val FW_TYPE_SUB = 2
    }
}

/**
 * 是否升级中
 */
fun FwVersionInfo?.isUpdating(): Boolean {
    // Works on a null receiver, because both safe calls yield null and neither comparison matches,
    // so it returns false. Only status 3 or 4 returns true, and any other value or a missing
    // status returns false.
    return this?.fwStatus == FwVersionInfo.FW_STATUS_DOWNLOADING || this?.fwStatus == FwVersionInfo.FW_STATUS_UPDATING
}
