package com.garviza.ipcdouble.beans.setting

import com.google.gson.annotations.SerializedName

class TimePlan {
    @SerializedName("plan_no")
    var planNum: Int = 0
    var status: Int = 0
    @SerializedName("weekday_count")
    var weekdayCount: Int = 0

    var weekday: MutableList<Int> = ArrayList()
    @SerializedName("start_time")
    var startTime: String = ""
    @SerializedName("end_time")
    var endTime: String = ""

    fun copy(): TimePlan {
        val plan = TimePlan()
        plan.planNum = planNum
        plan.weekdayCount = weekdayCount
        // The copy gets its own weekday list, so changes made through either plan stay with that
        // plan.
        plan.weekday = ArrayList(weekday)
        plan.status = status
        plan.startTime = startTime
        plan.endTime = endTime
        return plan
    }

    // True when no weekday entry is 0
    fun isAllDay(): Boolean {
        // An empty weekday list has no 0 entry, so it also counts as all day.
        for (day in weekday) {
            if (day == 0) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "TimePlan(planNum=$planNum, weekdayCount=$weekdayCount, weekday=$weekday, status=$status, startTime='$startTime', endTime='$endTime')"
    }



}
