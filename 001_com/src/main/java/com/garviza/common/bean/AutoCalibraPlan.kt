/*
 * Gson model of one channel's auto-calibration plans; each AcPlan adds a time string and a status
 * to the shared weekday fields and always passes planNo 1 to BasePlan.
 */
package com.garviza.common.bean

import com.google.gson.annotations.SerializedName

data class AutoCalibraPlan(
    @SerializedName("ch_no")
    val chNo: Int,
    @SerializedName("ac_plans")
    val acPlans: List<AcPlan>
) {
    class AcPlan(
        @SerializedName("time")
        var time: String,
        @SerializedName("status")
        var status: Int,
        weekday: List<Int>,
        weekdayCount: Int
    ) : BasePlan(weekdayCount, weekday, 1) {

        override fun toString(): String {
            return "AcPlan(time='$time', status=$status) ${super.toString()}"
        }
    }
}
