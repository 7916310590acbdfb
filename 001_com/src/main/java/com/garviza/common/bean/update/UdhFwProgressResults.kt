package com.garviza.common.bean.update

import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.velravik.sdk.romupgrade.entity.isUpdating

/**
 * The main firmware's entry of an upgrade poll, or null when the poll has none.
 */
fun getMainFirmware(result: UdhFwProgressResult): FwVersionInfo? =
    result.items.firstOrNull { it.fwType == FwVersionInfo.FW_TYPE_MAIN }

/** True while the main firmware downloads or installs (fw_status 3 or 4). */
fun isMainFirmwareUpgrading(result: UdhFwProgressResult): Boolean = getMainFirmware(result).isUpdating()

/** The main firmware's upgrade percent, 0 when unknown. */
fun getProgress(result: UdhFwProgressResult): Int = getMainFirmware(result)?.fwUpdatePercent ?: 0
