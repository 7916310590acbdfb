/*
 * Gson model of one on/off schedule entry: an enable flag, the days it applies to, and its open
 * and off times. equals and hashCode use all three fields, so two entries with the same content
 * compare equal whatever their identity.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class OnOffPlanList(
    @SerializedName("enable")
    var enable: Int,
    @SerializedName("days")
    var days: List<Int>,
    @SerializedName("time_plan")
    var timePlan: OnOffPlanTime
) {
    override fun toString(): String {
        return "OnOffPlanList(enable: $enable \ndays: $days \ntimePlan: $timePlan \n)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnOffPlanList) return false
        if (other.enable != enable) return false
        if (other.days != days) return false
        if (other.timePlan != timePlan) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enable
        // Hash folds each field in with a factor of 31, starting from enable.
        result = 31 * result + days.hashCode()
        result = 31 * result + timePlan.hashCode()
        return result
    }
}
