package com.garviza.common.bean.update

import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.google.gson.annotations.SerializedName

/**
 * 获取设备的主固件更新状态
 *
 * @param hasNewFirmware 表示是否存在新固件更新
 * @param newVersion 新固件版本号
 * @param items 所有相关固件信息的列表
 */
data class UdhFwCheckResult (
    @SerializedName("has_new_firmware")
    val hasNewFirmware: Boolean = false,

    @SerializedName("new_version")
    val newVersion: String = "",

    @SerializedName("items")
    val items: List<FwVersionInfo> = emptyList()
)
