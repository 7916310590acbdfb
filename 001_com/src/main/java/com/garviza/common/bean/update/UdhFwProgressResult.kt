/*
 * Gson-mapped upgrade progress: completion and failure flags, an error text for display, and
 * per-firmware items, where the fwType 1 item is the main firmware.
 */
package com.garviza.common.bean.update

import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.google.gson.annotations.SerializedName

data class UdhFwProgressResult(
    @SerializedName("is_completed")
    val isCompleted: Boolean = false,

    @SerializedName("is_failed")
    val isFailed: Boolean = false,

    @SerializedName("error_display")
    val errorDisplay: String = "",

    @SerializedName("items")
    val items: List<FwVersionInfo> = emptyList()
)
