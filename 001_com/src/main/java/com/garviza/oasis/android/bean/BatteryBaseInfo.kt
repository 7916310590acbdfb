/*
 * Holds battery connection, charging state and charge level, read from snake_case JSON keys
 * through Gson.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 电池的基本介绍信息
 *
 */
data class BatteryBaseInfo(
    @SerializedName("is_connected") val isConnect: Boolean = false,
    @SerializedName("is_charging") val isCharging: Boolean = false,
    @SerializedName("battery_level") val battery: Int = 100
) {
    override fun toString(): String {
        // Prints each field on its own line, unlike the default one-line data-class string.
        return "BatteryBaseInfo(isConnect: $isConnect \nisCharging: $isCharging \nbattery: $battery \n)"
    }
}
