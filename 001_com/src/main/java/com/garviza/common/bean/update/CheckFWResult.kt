/*
 * Extensions on UdhFwProgressResult that take the first item with fwType 1 as the main firmware
 * and read its progress and upgrading state.
 */
package com.garviza.common.bean.update

import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.velravik.sdk.romupgrade.entity.isUpdating

// 未找到对应项
const val NOT_FIND_ITEM_PROGRESS = -1

/**
 * 获取主固件信息
 */
fun UdhFwProgressResult.getMainFirmware(): FwVersionInfo? {
    for (item in items) {
        if (item.fwType == 1) {
            return item
        }
    }
    return null
}

/**
 * 获取主固件升级进度
 */
fun UdhFwProgressResult.getProgress(): Int {
    // With no fwType 1 item, this yields -1.
    return getMainFirmware()?.fwUpdatePercent ?: NOT_FIND_ITEM_PROGRESS
}

/**
 * 判断主固件是否处于升级中
 */
fun UdhFwProgressResult.isMainFirmwareUpgrading(): Boolean {
    return getMainFirmware()?.isUpdating() ?: false
}
