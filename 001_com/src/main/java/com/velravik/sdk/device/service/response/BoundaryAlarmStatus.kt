/*
 * Gson-mapped zone alarm status that adds the "mode" int on top of the fields of
 * GetScopeAlarmStatusResponse.
 */
package com.velravik.sdk.device.service.response

import com.google.gson.annotations.SerializedName

class BoundaryAlarmStatus : GetScopeAlarmStatusResponse() {
    @SerializedName("mode")
    var mode: Int = 0

    override fun toString(): String {
        return "BoundaryAlarmStatus(mode=$mode) ${super.toString()}"
    }


}
