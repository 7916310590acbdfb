/*
 * Offline voice plan variant with a plan number and a status, which Gson serializes as plan_no and
 * status.
 */
package com.velravik.sdk.device.bean

import com.google.gson.annotations.SerializedName

class AlarmVoicePlan(planNo: Int, status: Int) : OfflineVoicePlan() {

    @SerializedName("plan_no")
    var planNo: Int = planNo

    @SerializedName("status")
    var status: Int = status

    companion object {

        fun getOfflineVoicePlanBySuper(plan: OfflineVoicePlan): AlarmVoicePlan {
            // Starts from planNo 1 and status 1, then copies only the four scheduling fields from
            // the source plan.
            val alarmVoicePlan = AlarmVoicePlan(1, 1)

            alarmVoicePlan.weekday = plan.weekday
            alarmVoicePlan.weekdayCount = plan.weekdayCount
            alarmVoicePlan.startTime = plan.startTime
            alarmVoicePlan.keepTime = plan.keepTime

            return alarmVoicePlan
        }
    }

}
