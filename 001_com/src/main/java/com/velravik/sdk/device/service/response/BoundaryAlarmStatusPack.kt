/*
 * Gson wrapper that reads the JSON "zone_arr" array into a list of BoundaryAlarmStatus entries.
 */
package com.velravik.sdk.device.service.response

import com.google.gson.annotations.SerializedName

data class BoundaryAlarmStatusPack(
    @SerializedName("zone_arr")
    val statusList: List<BoundaryAlarmStatus>
) {

    override fun toString(): String {
        return "BoundaryAlarmStatusPack(statusList=$statusList)"
    }
}
